/*
 * Runs on every global layout pass and acts only when the fragment's zoom layout has changed size
 * since the last pass.
 */
package editor;

import android.view.ViewTreeObserver;

import app.editor.undo.ZoomImageLayout;
import app.editor2.AlbumFragment;

/**
 * Keeps the editor's drawing overlay fitted to the photo: when the zoom layout changes size (a
 * rotation, the bars appearing), an open draw view is rebuilt at the new size.
 */
public final class AlbumLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AlbumFragment fragment;
    private int lastWidth;
    private int lastHeight;

    public AlbumLayoutListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        ZoomImageLayout zoom = fragment.getZoomImageLayout();
        // Layout passes are frequent, and this check stops rebuilds when nothing moved. Both sizes
        // start at 0, so the first real size counts as a change.
        if (zoom.getWidth() == lastWidth && zoom.getHeight() == lastHeight) return;
        lastWidth = zoom.getWidth();
        lastHeight = zoom.getHeight();
        if (zoom.getDrawView() != null) zoom.refreshDrawView(true);
    }
}
