package app.onboarding;

import android.text.TextPaint;
import android.text.style.URLSpan;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import lp.j_2;

/**
 * A URL span for policy links. It is drawn in the app's link colour with no underline.
 */
public final class PolicyLinkSpan extends URLSpan {
    @Override
    public final void updateDrawState(final TextPaint ds) {
        j_2.g(ds, "ds");
        // The super call sets the default link colour and underline, so both overrides must come
        // after it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        final PVApplication application = PVApplication.instance;
        ds.setColor(e0.e_2.a(com.bumptech.glide.c_2.i(), R.color.colorUrl));
    }

    public PolicyLinkSpan(final String url) {
        super(url);
    }
}
