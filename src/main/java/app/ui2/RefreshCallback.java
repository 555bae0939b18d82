/*
 * Zero-argument callback that toggles the asset grid fragment's selection mode and returns Unit.
 */
package app.ui2;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshCallback implements Function0 {

    /**
     * Set by the creator, for example 1 or 3 from VaultMoveCallback. Every value, including ones
     * outside 0 to 3, ends in the same toggleSelectMode call.
     */
    public final int mode;

    public final AssetGridFragment fragment;

    public RefreshCallback(AssetGridFragment assetGridFragment, int mode) {
        this.mode = mode;
        this.fragment = assetGridFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                int defaultMode = AssetGridFragment.DEFAULT_MODE;
                this.fragment.toggleSelectMode();
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultMode = AssetGridFragment.DEFAULT_MODE;
                this.fragment.toggleSelectMode();
                return Unit.INSTANCE;
            }
            case 2: {
                int defaultMode = AssetGridFragment.DEFAULT_MODE;
                this.fragment.toggleSelectMode();
                return Unit.INSTANCE;
            }
            default: {
                int defaultMode = AssetGridFragment.DEFAULT_MODE;
                this.fragment.toggleSelectMode();
                return Unit.INSTANCE;
            }
        }
    }
}
