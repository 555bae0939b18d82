/*
 * Applies URLSpan's normal link styling first, then clears the underline; in the reverse order,
 * the base class would turn the underline back on.
 */
package app.onboarding;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** A link span drawn without the underline (the policy links on the welcome page). */
public class NoUnderlineURLSpan extends URLSpan {
    public NoUnderlineURLSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
