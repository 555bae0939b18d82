/*
 * Finishes a notice confirmation. When the answer is true, it stores the captured delay with
 * AppPrefs.setLastPvNoticeTimeInterval, and in every case it then calls done. Both variants run
 * the same steps.
 */
package app.albumlist;

import android.content.SharedPreferences;
import app.prefs.AppPrefs;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PrefSaveCallback implements Function1 {
    @Override
    public final Object invoke(Object object) {
        boolean consentGiven = (Boolean) object;
        return variant == 0 ? doInvoke(consentGiven) : doInvoke2(consentGiven);
    }

    public final Object doInvoke2(boolean consentGiven) {
        int i = AlbumListFragment.DEFAULT_INT;
        if (consentGiven) {
            SharedPreferences prefs = AppPrefs.prefs;
            app.prefs.AppPrefs.setLastPvNoticeTimeInterval(delay);
        }
        // done runs even when the answer is false, so the caller's chain always continues.
        done.invoke();
        return Unit.INSTANCE;
    }

    public final int variant;
    public final double delay;
    public final DeferredAction done;

    public final Object doInvoke(boolean consentGiven) {
        int i = AlbumListFragment.DEFAULT_INT;
        if (consentGiven) {
            SharedPreferences prefs = AppPrefs.prefs;
            app.prefs.AppPrefs.setLastPvNoticeTimeInterval(delay);
        }
        done.invoke();
        return Unit.INSTANCE;
    }

    /**
     * The lastTime argument is stored as delay, and that is the value that gets saved.
     */
    public PrefSaveCallback(double lastTime, DeferredAction done, int variant) {
        this.variant = variant;
        this.delay = lastTime;
        this.done = done;
    }
}
