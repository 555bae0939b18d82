/*
 * Immutable value describing one quiz page: a Step as the question, its option list and the page's
 * position. Equality, hashing and the text form all cover these three fields, and the class-wide
 * pageCount mirrors the number of Step entries.
 */
package app.belbevel;

import app.init.ValueInitializer;
import app.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.collections.AbstractList;

import java.util.List;

public final class EduQuestionPage {
    public static final Lazy<List<EduQuestionPage>> lazyInstance;
    public static final int pageCount;
    public final Step question;
    public final List shuffledOptions;
    public final int pageIndex;

    static {
        int size;

        size = Step.getEntries().size();
        pageCount = size;
        // The shared page list is built by ValueInitializer case 6 on the first access to
        // lazyInstance, not when the class loads.
        ValueInitializer initializer = new ValueInitializer(6);
        lazyInstance = kotlin.LazyKt.lazy(initializer);
    }

    public EduQuestionPage(Step step, List list, int i) {
        this.question = step;
        this.shuffledOptions = list;
        this.pageIndex = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EduQuestionPage)) {
            return false;
        }
        EduQuestionPage other = (EduQuestionPage) obj;
        // Questions are compared by reference, so two pages match only when they hold the same
        // Step object.
        if (this.question != other.question) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shuffledOptions, other.shuffledOptions)) {
            return false;
        }
        return this.pageIndex == other.pageIndex;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the usual 31-multiplier hash. Example: option hash 5, question hash 2 and pageIndex
        // 1 give ((5 + 62) * 31) + 1 = 2078.
        return ((this.shuffledOptions.hashCode() + (this.question.hashCode() * 31)) * 31) + this.pageIndex;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("EduQuestionPage(question=").append(this.question)
                .append(", shuffledOptions=").append(this.shuffledOptions).append(", pageIndex=");
        return StringUtils.appendAndBuild(this.pageIndex, ")", builder);
    }
}
