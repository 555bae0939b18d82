package alert2;

import app.jobs.VipBuyFragment;

import functions.Callback0;

import core.Unit;

public final class OptionalCallback implements Callback0 {

    public final Callback0 callback;
    public final int kind;

    /**
     * Kinds 0 and 2 skip a null callback; kind 1 calls it without a check and throws on null.
     */
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            case 0: {
                Callback0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
            case 1: {
                Callback0 callback = this.callback;
                callback.invoke();
                break;
            }
            default: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Callback0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
        }
        return unit;
    }

    public OptionalCallback(int i, Callback0 callback) {
        this.kind = i;
        this.callback = callback;
    }
}
