/*
 * Returns, per the variant fixed at construction, either the hosting activity's ViewModelStore
 * (variant 0) or the fragment itself (any other value), as a zero-argument function.
 */
package app.albumlist;

import androidx.lifecycle.ViewModelStore;

public final class ActivityStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final AlbumListFragment fragment;

    public ActivityStoreProvider(AlbumListFragment albumListFragment, int i) {
        super(0);
        this.variant = i;
        this.fragment = albumListFragment;
    }

    @Override
    public Object invoke() {
        switch (this.variant) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so variant 0 may only be invoked while it is.
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            default:
                return this.fragment;
        }
    }
}
