/*
 * Applies a chosen cover asset and closes the album screen when invoked; ShowDoneCoroutine uses it
 * as the dialog's OK action. The invoked value is ignored. The cover target is looked up through
 * the fragment's reference at call time. A target that has been cleared is skipped, and the
 * fragment still closes. Every mode value runs the same steps.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.vault2.VaultAsset;
import app.ui2.VaultAssetPageViewController;
import java.lang.ref.Reference;

public final class ApplyCoverAction implements Function1 {

    /**
     * Selects a branch in invoke; the branches for 0 and for any other value do identical work.
     */
    public final int mode;
    public final AlbumFragment fragment;
    public final VaultAsset cover;

    public ApplyCoverAction(AlbumFragment fragment, VaultAsset cover, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.cover = cover;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.mode != 0) {
            AlbumFragment fragment = this.fragment;
            Reference coverTargetRef = fragment.coverTargetRef;
            CoverTarget target;
            if (coverTargetRef != null) {
                // Reference.get returns null once the referent is cleared, which leads to the skip
                // path below.
                target = (CoverTarget) coverTargetRef.get();
            } else {
                target = null;
            }
            if (target != null) {
                VaultAsset cover = this.cover;
                // A present target needs a non-null cover, or checkNotNull throws
                // NullPointerException; the cast below also assumes the target is a
                // VaultAssetPageViewController.
                Intrinsics.checkNotNull(cover);
                ((VaultAssetPageViewController) target).applyCover(cover);
            }
            // Runs whether or not a cover was applied, so every invoke closes the fragment.
            fragment.close(true, null, false, null);
            return Unit.INSTANCE;
        }
        AlbumFragment fragment = this.fragment;
        Reference coverTargetRef = fragment.coverTargetRef;
        CoverTarget target;
        if (coverTargetRef != null) {
            target = (CoverTarget) coverTargetRef.get();
        } else {
            target = null;
        }
        if (target != null) {
            VaultAsset cover = this.cover;
            Intrinsics.checkNotNull(cover);
            ((VaultAssetPageViewController) target).applyCover(cover);
        }
        fragment.close(true, null, false, null);
        return Unit.INSTANCE;
    }
}
