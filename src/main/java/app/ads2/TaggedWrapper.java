package app.ads2;

import app.feedback.FeedbackEmailFragment;
import app.feedback.FragmentActionHandler;
import app.ui3.CommonUtilKt;
import cn.evnemex.pv.commonui.PureCodeVerificationCodeView;
import app.utils.ImageUtils;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import support.StringHelper;

// Multi-purpose adapter: kind selects the role, value holds the object it wraps for that role.
public class TaggedWrapper implements PureCodeVerificationCodeView.OnInputVerificationCodeListener, androidx.viewpager2.widget.ViewPager2.PageTransformer {

    /**
     * Fixed at construction and picks which role the switch statements use, for example 24 and 25
     * in createLoader, 16 in then (now in TaggedWrapperLibraryCases), 14 in toString.
     */
    public final int kind;
    /**
     * Its type depends on kind; every method casts it, so calling a method that does not fit the
     * kind throws ClassCastException.
     */
    public Object value;

    public TaggedWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onInputVerificationCode(String code) {
        FeedbackEmailFragment feedbackEmailFragment = (FeedbackEmailFragment) this.value;
        CommonUtilKt.hideKeyboard(feedbackEmailFragment);
        String verificationCode = String.valueOf(feedbackEmailFragment.getVerificationCodeView().getText());
        ImageUtils.verifyAuthentication(String.valueOf(feedbackEmailFragment.getEmailTextField().getText()), verificationCode, new FragmentActionHandler(feedbackEmailFragment, 18));
    }

    public Object getValue(KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        Object current = this.value;
        if (current != null) {
            return current;
        }
        // Reading the property before any set throws, and the message names the property.
        throw new IllegalStateException(StringHelper.concat(new StringBuilder("Property "), ((CallableReference) property).getName(), " should be initialized before get."));
    }

    public void setValue(KProperty property, Object obj) {
        Intrinsics.checkNotNullParameter(property, "property");
        this.value = obj;
    }

    /** The same as setValue (the passcode screen's builder sets its delegates through it). */
    public void set(KProperty property, Object obj) {
        setValue(property, obj);
    }

    @Override
    public String toString() {
        // Only kind 14 prints as a not-null property holder.
        return this.kind != 14 ? super.toString() : new StringBuilder("NotNullProperty(").append(this.value != null ? "value=" + this.value : "value not initialized yet").append(')').toString();
    }

    /**
     * The flag is ignored and value stays null.
     */
    public TaggedWrapper(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 8: the slideshow's page transition (value is the SlideShowFragment), by the style chosen
     * in its settings: FADE cross-fades the pages in place, ZOOM also shrinks the page leaving,
     * COVER slides the next page over the current one.
     */
    @Override
    public void transformPage(android.view.View page, float position) {
        app.settings3.SlideShowFragment host = (app.settings3.SlideShowFragment) this.value;
        int style = ((Number) host.getStyle().value).intValue();
        float distance = Math.abs(position);
        float inPlace = -position * page.getWidth();
        if (style == 2) {
            page.setTranslationX(position < 0 ? inPlace : 0f);
            page.setAlpha(1f);
            return;
        }
        page.setTranslationX(inPlace);
        page.setAlpha(Math.max(0f, 1f - distance));
        float scale = style == 1 ? 1f - 0.25f * Math.min(1f, distance) : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
