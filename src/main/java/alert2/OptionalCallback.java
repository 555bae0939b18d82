/*
 * Zero-argument wrapper that runs a wrapped callback and returns Unit, with kind deciding whether
 * a null callback is skipped.
 */
package alert2;

import app.jobs.VipBuyFragment;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class OptionalCallback implements Function0 {

    public final Function0 callback;
    public final int kind;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;

        // Kind 0 and every kind other than 1 skip a null callback. Kind 1 calls the callback
        // unchecked, so it needs a non-null callback or it throws NullPointerException.
        switch (kind) {
            case 0: {
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
            case 1: {
                Function0 callback = this.callback;
                callback.invoke();
                break;
            }
            default: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
        }
        return unit;
    }

    public OptionalCallback(int i, Function0 callback) {
        this.kind = i;
        this.callback = callback;
    }
}
