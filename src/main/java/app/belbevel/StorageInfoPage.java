/*
 * A quiz page fragment that shows one EduQuestionPage: a question, its options in shuffled order,
 * a note area, a continue button and a row of progress dots. Its views sit in Lazy fields built by
 * ViewFactory2 and are assembled in onDismissed, which adds them to the asset view, applies the
 * PageActionLambda layout blocks and fills in the dots, the question text and the option views.
 * Option taps go to PageActionLambda kind 0, which reads and sets isAnswered and walks
 * optionViews; this is the state the page shares with it.
 */
package app.belbevel;

import app.ui.Dismissible;
import app.ui.StatusBarStyle;

import app.ui2.AnimationStep;
import app.ui2.AssetPageFragment;

import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import app.util.MathUtils;

import app.text.Text;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

public final class StorageInfoPage extends AssetPageFragment {
    public final Lazy backupButton;
    public final Lazy continueButton;
    public final Lazy contentContainer;
    /**
     * footerSpec and onFinished hold the same reference passed to the constructor.
     */
    public final Dismissible footerSpec;
    public final Dismissible headerSpec;
    /** The page is done (the footer's action, Dismissible kind 4: the next page): the continue button runs it. */
    public final Dismissible onFinished;
    public final Lazy illustration;
    /**
     * False until the first option tap; PageActionLambda kind 0 sets it and then ignores every
     * later tap. Nothing in this class resets it.
     */
    public boolean isAnswered;
    public final Lazy noteBar;
    public final Lazy noteBody;
    public final Lazy noteTitle;
    /**
     * Filled by onDismissed in display order, with one entry per shuffled option; the answer
     * handler iterates over it to set each option's state.
     */
    public final ArrayList optionViews = new ArrayList();
    public final Lazy optionsList;
    public final EduQuestionPage page;
    public final Lazy progressRow;
    public final Lazy questionLabel;
    public final StatusBarStyle statusBarStyleValue = StatusBarStyle.LightContent;

    /**
     * No view is created here; each Lazy runs its ViewFactory2 kind on the first getValue.
     */
    public StorageInfoPage(EduQuestionPage eduQuestionPage, Dismissible heroStripSpec, Dismissible footerAreaSpec) {
        super();
        Intrinsics.checkNotNullParameter(eduQuestionPage, "page");
        this.page = eduQuestionPage;
        this.headerSpec = heroStripSpec;
        this.footerSpec = footerAreaSpec;
        this.onFinished = footerAreaSpec;
        this.illustration = kotlin.LazyKt.lazy(new ViewFactory2(this, 1));
        this.progressRow = kotlin.LazyKt.lazy(new ViewFactory2(this, 3));
        this.backupButton = kotlin.LazyKt.lazy(new ViewFactory2(this, 4));
        this.questionLabel = kotlin.LazyKt.lazy(new ViewFactory2(this, 5));
        this.optionsList = kotlin.LazyKt.lazy(new ViewFactory2(this, 6));
        this.contentContainer = kotlin.LazyKt.lazy(new ViewFactory2(this, 7));
        this.noteBar = kotlin.LazyKt.lazy(new ViewFactory2(this, 8));
        this.noteTitle = kotlin.LazyKt.lazy(new ViewFactory2(this, 9));
        this.noteBody = kotlin.LazyKt.lazy(new ViewFactory2(this, 10));
        this.continueButton = kotlin.LazyKt.lazy(new ViewFactory2(this, 0));
    }

    @Override
    public final StatusBarStyle getStatusBarStyle() {
        return this.statusBarStyleValue;
    }

    public final UIView getContentContainer() {
        return (UIView) this.contentContainer.getValue();
    }

    @Override
    public final void onDismissed() {
        // Every subview is added before the layout blocks run, because blocks 3, 4, 5 and 7
        // connect to sibling views in the same parent.
        ViewExtensions.setBackgroundColor(getAssetView(), new UiColor(Integer.valueOf(-9549896)));
        ViewExtensions.addSubview(getAssetView(), (BackgroundView) this.illustration.getValue());
        com.bumptech.glide.d_2.x((BackgroundView) this.illustration.getValue()).setOnTap(new AnimationStep(21));
        ViewExtensions.addSubview(getAssetView(), (UIButton) this.backupButton.getValue());
        ViewExtensions.addSubview(getAssetView(), (UILabel) this.questionLabel.getValue());
        ViewExtensions.addSubview(getAssetView(), (LinearLayout) this.optionsList.getValue());
        ViewExtensions.addSubview(getAssetView(), getContentContainer());
        ViewExtensions.addSubview(getAssetView(), (GradientButton) this.continueButton.getValue());
        ViewExtensions.addSubview(getAssetView(), (LinearLayout) this.progressRow.getValue());
        // The note bar, title and body sit inside the content container, so revealing the
        // container reveals all three.
        ViewExtensions.addSubview(getContentContainer(), (UIView) this.noteBar.getValue());
        ViewExtensions.addSubview(getContentContainer(), (UILabel) this.noteTitle.getValue());
        ViewExtensions.addSubview(getContentContainer(), (UILabel) this.noteBody.getValue());
        // Layout block kinds 1 to 7 map one to one onto the views added above; the illustration,
        // note bar and note title get AnimationStep blocks instead.
        com.bumptech.glide.d_2.x((UIButton) this.backupButton.getValue()).setOnTap(new PageActionLambda(this, 1));
        com.bumptech.glide.d_2.x((UILabel) this.questionLabel.getValue()).setOnTap(new PageActionLambda(this, 2));
        com.bumptech.glide.d_2.x((LinearLayout) this.optionsList.getValue()).setOnTap(new PageActionLambda(this, 3));
        com.bumptech.glide.d_2.x(getContentContainer()).setOnTap(new PageActionLambda(this, 4));
        com.bumptech.glide.d_2.x((UIView) this.noteBar.getValue()).setOnTap(new AnimationStep(22));
        com.bumptech.glide.d_2.x((UILabel) this.noteTitle.getValue()).setOnTap(new AnimationStep(23));
        com.bumptech.glide.d_2.x((UILabel) this.noteBody.getValue()).setOnTap(new PageActionLambda(this, 5));
        com.bumptech.glide.d_2.x((LinearLayout) this.progressRow.getValue()).setOnTap(new PageActionLambda(this, 6));
        com.bumptech.glide.d_2.x((GradientButton) this.continueButton.getValue()).setOnTap(new PageActionLambda(this, 7));
        EduQuestionPage eduQuestionPage = this.page;
        // i counts the pages reached, one more than the zero-based pageIndex. Example: pageIndex 1
        // with pageCount 3 gives i = 2, so dots 0 and 1 are white and 18 by 6 dp, and dot 2 is 6
        // by 6 dp at 30% white.
        int i = eduQuestionPage.pageIndex + 1;
        int pageCount = EduQuestionPage.pageCount;
        // 6 is both the dot height and the spacing before each dot after the first, and 0 fills
        // the other margin slots. The row is emptied first so the dots are not duplicated when
        // this runs again.
        Integer num = (Integer) 6;
        ((LinearLayout) this.progressRow.getValue()).removeAllViews();
        Integer num2 = (Integer) 0;

        int i2 = 0;
        // One progress dot per page; dots up to the current page are wide and opaque.
        for (int i4 = 0; i4 < pageCount; i4++) {
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            UIView uIView = new UIView(context);
            int i3 = i4 < i ? 1 : 0;
            ViewExtensions.setBackgroundColor(uIView, i3 != 0 ? UiColor.white : UiColor.white.withAlpha(Double.valueOf(0.3)));
            // A corner radius of 3 on a dot 6 high rounds its ends fully.
            ViewExtensions.wrapInHolder(uIView).setCornerRadius(3.0f);
            ViewExtensions.addSubview((LinearLayout) this.progressRow.getValue(), uIView);
            ViewExtensions.setSizeDp(uIView, i3 != 0 ? (Integer) 18 : (Integer) 6, num);
            if (i4 != 0) {
                MathUtils.setMargins(uIView, num, num2, num2, num2);
            }
        }
        TextView questionText = (UILabel) this.questionLabel.getValue();
        Step step = eduQuestionPage.question;
        String str;
        // Each question step has a fixed prompt; an unknown step throws
        // NoWhenBranchMatchedException.
        switch (step) {
            case q1:
                str = "Where are PV's photos actually stored?";
                break;
            case q2:
                str = "What happens to your PV photos if you delete the app?";
                break;
            case q3:
                str = "You're getting a new %@. What's the most reliable way to keep your PV photos?";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        questionText.setText(Text.localize(str));
        // Options appear in the page's shuffled order, and each OptionView gets the shared answer
        // handler. Every option after the first gets 10 in the second margin slot.
        Iterator it = eduQuestionPage.shuffledOptions.iterator();
        while (it.hasNext()) {
            int i5 = i2 + 1;
            StorageOption storageOption = (StorageOption) it.next();
            Context context2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");
            OptionView optionView = new OptionView(context2, storageOption, new PageActionLambda(this, 0));
            this.optionViews.add(optionView);
            ((LinearLayout) this.optionsList.getValue()).addView(optionView);
            if (i2 != 0) {
                MathUtils.setMargins(optionView, num2, (Integer) 10, num2, num2);
            }
            i2 = i5;
        }
    }
}
