/*
 * Checks that the lazily built list of quiz pages has pageCount entries, that page i carries index
 * i and the i-th Step as its question, and that each page offers three distinct StorageOption
 * values whose names begin with that question's name.
 */
package app.belbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** The onboarding quiz has one page per question, each offering that question's answers. */
public class EduQuestionPageTest {
    @Test
    public void onePagePerStepWithItsOwnOptions() {
        List<EduQuestionPage> pages = EduQuestionPage.lazyInstance.getValue();
        assertEquals(EduQuestionPage.pageCount, pages.size());
        for (int i = 0; i < pages.size(); i++) {
            EduQuestionPage page = pages.get(i);
            assertEquals(i, page.pageIndex);
            assertEquals(Step.values()[i], page.question);
            // A HashSet drops duplicates, so a size of 3 proves three different options, not
            // merely three entries.
            assertEquals(3, new HashSet<>(page.shuffledOptions).size());
            for (Object option : page.shuffledOptions) {
                assertTrue(((StorageOption) option).name().startsWith(page.question.name()));
            }
        }
    }
}
