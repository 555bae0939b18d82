/*
 * Refreshes the image overlay's frames on the next global layout pass and then removes itself, so
 * it acts once per registration. The overlay is read from the fragment when the pass happens, not
 * when the listener is made. Every mode does the same work except mode 2, which requires the
 * overlay to be present before updating it.
 */
package app.editor2;

import android.view.View;
import android.view.ViewTreeObserver;
import app.editor.undo.ImageOverlayView;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Only 2 changes behaviour, making a null overlay fail before the update.
     */
    public final int mode;
    public final AlbumFragment fragment;

    public LayoutOnceListener(AlbumFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        ImageOverlayView imageOverlayView;
        View view;
        AlbumFragment albumFragment;
        switch (this.mode) {
            case 0:
                imageOverlayView = this.fragment.imageOverlay;
                if (imageOverlayView != null) {
                    // On a null overlay the update is skipped, and the check below throws
                    // NullPointerException before the listener is removed.
                    imageOverlayView.updateOverlayFrames();
                }
                view = this.fragment.imageOverlay;
                Intrinsics.checkNotNull(view);
                // Unregistering here limits the refresh to one pass; without it the update would
                // repeat after every later layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 1:
                imageOverlayView = this.fragment.imageOverlay;
                if (imageOverlayView != null) {
                    imageOverlayView.updateOverlayFrames();
                }
                view = this.fragment.imageOverlay;
                Intrinsics.checkNotNull(view);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 2:
                albumFragment = this.fragment;
                imageOverlayView = albumFragment.imageOverlay;
                // Throws NullPointerException on a null overlay, before any update runs.
                Intrinsics.checkNotNull(imageOverlayView);
                imageOverlayView.updateOverlayFrames();
                view = albumFragment.imageOverlay;
                Intrinsics.checkNotNull(view);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            default:
                imageOverlayView = this.fragment.imageOverlay;
                if (imageOverlayView != null) {
                    imageOverlayView.updateOverlayFrames();
                }
                view = this.fragment.imageOverlay;
                Intrinsics.checkNotNull(view);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
