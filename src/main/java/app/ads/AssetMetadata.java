/*
 * A two-argument callback with two jobs chosen by kind: delivering a rate-dialog ad and recording
 * when it was prompted, or rescaling a progress report. time is fixed at construction. It serves
 * as the prompt timestamp in the first job and as an offset in the second.
 */
package app.ads;

import app.prefs.AppPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AssetMetadata implements Function2 {
    public final int kind;
    public final Object target;
    public final long time;

    public AssetMetadata(Object target, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.time = time;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                AdListener listener = (AdListener) target;
                RateDialogAd ad = (RateDialogAd) obj;
                // A null ad is not delivered, yet the placement rotation still advances and the
                // prompt time is still saved.
                if (ad != null) {
                    listener.onAdLoaded(ad);
                }
                AdManager.placementIndex = (AdManager.placementIndex + 1) % AdManager.placementModes.length;
                AppPrefs.prefs.edit().putLong("rate_prompt_time", time).apply();
                break;
            }
            default: {
                Function2 callback = (Function2) target;
                Long done = (Long) obj;
                long doneValue = done;
                Long total = (Long) obj2;
                // Reports progress mapped onto the second half of the range.
                callback.invoke(done.floatValue() / total.floatValue() * 0.5F + 0.5F, doneValue + time);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
