/*
 * Paint that drops setTextLocales calls when variant is 0. Every constructor except the
 * two-argument one sets variant to 0, and any other variant passes the call on to Paint.
 */
package app.text;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.LocaleList;

// Paint that ignores text locale changes when variant is 0.

public final class LocaleSafePaint extends Paint {
    public final int variant;

    public LocaleSafePaint() {
        super();
        variant = 0;
    }

    public LocaleSafePaint(int flags, int variant) {
        super(flags);
        this.variant = variant;
    }

    /**
     * Turns on anti-aliasing and uses the given Porter-Duff mode as the transfer mode.
     */
    public LocaleSafePaint(PorterDuff.Mode mode) {
        super(Paint.ANTI_ALIAS_FLAG);
        variant = 0;

        Xfermode xfermode = new PorterDuffXfermode(mode);
        this.setXfermode(xfermode);
    }

    /**
     * Empty body, so variant 0 leaves the paint's locales unchanged.
     */
    private void applyLocales(LocaleList localeList) {
        // no-op
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
        switch (variant) {
            case 0: applyLocales(localeList); break;
            default: super.setTextLocales(localeList); break;
        }
    }
}
