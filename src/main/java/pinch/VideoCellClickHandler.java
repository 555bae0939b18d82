/*
 * One Function1 whose mode picks among four jobs for the thumbnail picker: two constraint setups,
 * dismissing the picker, and starting AssetLoadCoroutine for the picker's asset at the player's
 * current position.
 */
package pinch;

import app.ui.ConstraintAnchor;
import app.ui.ConstraintItem;
import app.ui.TransitionFragment;
import app.ui.ConstraintMaker;

import alert2.AlertViewController;

import app.vault2.VaultAsset;

import app.ui3.BlockingDispatcher;
import app.ui3.CoroutineLauncher;
import app.ui3.Localizer;

import dialogs.DialogCallbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.util.MathUtils;

import com.google.android.exoplayer2.ExoPlayer;

public final class VideoCellClickHandler implements Function1 {
    public final int mode;

    public final ThumbPickerFragment fragment;

    public VideoCellClickHandler(ThumbPickerFragment thumbPickerFragment, int i) {
        this.mode = i;
        this.fragment = thumbPickerFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                ConstraintMaker viewMaker = (ConstraintMaker) obj;
                // Mode 0 ties the top to an anchor taken from the preview view, spans the full
                // width, and offsets the height by 50 sp converted to pixels.
                viewMaker.top.equalToAnchor((ConstraintAnchor) com.bumptech.glide.d_2.x(this.fragment.getPreviewView()).b);
                viewMaker.left.equalToSuperview();
                viewMaker.right.equalToSuperview();
                viewMaker.height.offset(MathUtils.spToPx(50));
                break;
            }
            case 1: {
                ConstraintMaker viewMaker2 = (ConstraintMaker) obj;
                // Mode 1 centers the view vertically on the collection view, makes it as tall as
                // that view, and offsets the bottom by 4 sp in pixels.
                ConstraintItem centerY = viewMaker2.centerY;
                ThumbPickerFragment thumbPickerFragment = this.fragment;
                centerY.alignTo(thumbPickerFragment.getCollectionView());
                viewMaker2.bottom.offset(MathUtils.spToPx(4));
                viewMaker2.height.equalToView(thumbPickerFragment.getCollectionView());
                break;
            }
            case 2: {
                // Mode 2 dismisses the picker through dismissViewController, passing a
                // DialogCallbacks(20).
                DialogCallbacks contentLoader = new DialogCallbacks(20);
                this.fragment.dismissViewController(true, null, contentLoader);
                break;
            }
            default: {
                ThumbPickerFragment thumbPickerFragment = this.fragment;
                VaultAsset vaultAsset = thumbPickerFragment.asset;
                if (vaultAsset != null) {
                    // The player's current position is divided by 1000.0 and multiplied back by
                    // 1000, so it stays in the player's milliseconds, as a long.
                    long position = (long) (((ExoPlayer) thumbPickerFragment.getVideoPlayer()).getCurrentPosition() / 1000.0d * 1000);
                    kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef();
                    // The progress alert is shown before the IO coroutine starts; the alert, the
                    // empty ObjectRef and the fragment are all handed to AssetLoadCoroutine.
                    AlertViewController alertViewController = new AlertViewController(Localizer.localized("Waiting ..."), null, 2);
                    alertViewController.showProgress();
                    alertViewController.present(thumbPickerFragment, null);
                    CoroutineLauncher.launch(BlockingDispatcher.io, new AssetLoadCoroutine(ref, vaultAsset, position, alertViewController, thumbPickerFragment, null));
                } else {
                    // Without a loaded asset, nothing is launched and the fragment shows a failure
                    // instead.
                    TransitionFragment.showFailure(thumbPickerFragment, null, 7);
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
