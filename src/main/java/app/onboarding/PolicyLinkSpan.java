/*
 * Draws a link span in the app's colorUrl colour with no underline, while keeping URLSpan's click
 * behaviour.
 */
package app.onboarding;

import android.text.TextPaint;
import android.text.style.URLSpan;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import kotlin.jvm.internal.Intrinsics;

public final class PolicyLinkSpan extends URLSpan {
    @Override
    public final void updateDrawState(final TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The default styling runs first because it sets the link colour and underline, which the
        // next lines replace.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        final PVApplication application = PVApplication.instance;
        ds.setColor(androidx.core.content.ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorUrl));
    }

    public PolicyLinkSpan(final String url) {
        super(url);
    }
}
