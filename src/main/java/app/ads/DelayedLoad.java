/*
 * Holds the arguments of one startLoad call so Scheduler can replay it later; every kind makes the
 * same call.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs AdLoader.startLoad again when a scheduled retry fires.
 */
public final class DelayedLoad implements Function0 {
    public final int kind;
    public final AdLoader loader;
    public final String unitId;
    /**
     * The reload interval in seconds, passed on unchanged so each replayed call schedules the next
     * reload at the same spacing.
     */
    public final int delaySeconds;
    public final Function1 onError;
    public final Function0 onConsumed;

    public DelayedLoad(AdLoader loader, String unitId, int delaySeconds, Function1 onError, Function0 onConsumed, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.unitId = unitId;
        this.delaySeconds = delaySeconds;
        this.onError = onError;
        this.onConsumed = onConsumed;
    }

    @Override
    public final Object invoke() {
        // kind only records which path scheduled the replay. It is 0 after startLoad delivers an
        // ad and 1 when startLoad finds the listener not ready. It is 2 after onLoadSuccess
        // delivers an ad and 3 when onLoadSuccess finds the listener not ready.
        switch (kind) {
            case 0: {
                loader.startLoad(unitId, delaySeconds, onError, onConsumed);
                break;
            }
            case 1: {
                loader.startLoad(unitId, delaySeconds, onError, onConsumed);
                break;
            }
            case 2: {
                loader.startLoad(unitId, delaySeconds, onError, onConsumed);
                break;
            }
            default: {
                loader.startLoad(unitId, delaySeconds, onError, onConsumed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
