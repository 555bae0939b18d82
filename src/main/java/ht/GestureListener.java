/*
 * Turns a long press into the start of a drag selection on the listener it wraps.
 */
package ht;

import android.view.GestureDetector;
import android.view.MotionEvent;
import app.ui3.DragSelectTouchListener;

/**
 * The gesture callbacks of a touch listener; kind 1: DragSelectTouchListener's long press. A touch
 * that went down on the list (a pending drag) turns into a drag selection that starts at the
 * pressed cell; the listener's own move handling extends it from there.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final Object owner;

    public GestureListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // owner must be a DragSelectTouchListener, or the cast fails.
        DragSelectTouchListener listener = (DragSelectTouchListener) owner;
        if (!listener.isPendingDrag) return;
        listener.isDragging = true;
        // Down and last both start at the press point, so the first move is measured from here.
        listener.downX = listener.lastX = e.getX();
        listener.downY = listener.lastY = e.getY();
        // Selects the pressed cell right away instead of waiting for a move.
        listener.selectItemAt(e.getX(), e.getY());
    }
}
