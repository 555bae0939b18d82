/*
 * Prepares a DampLayout with one static step that inserts its root view as the first child and
 * scrolls past it. setup must run only once for a layout, since a second call would add root again
 * while it already has a parent.
 */
package utils;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.evnemex.pv.vault_album_list.DampLayout;

/** Set-up of the pull-to-sync layout. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Puts the sync header above the content, DRAG_LIMIT tall, and scrolls it out of view (the resting point). */
    public static void setup(DampLayout layout) {
        layout.addView(layout.root, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DampLayout.DRAG_LIMIT));
        // With a DRAG_LIMIT of 200, the header fills 0 to 200 and the scroll moves the view to
        // start at 200, so only the content shows.
        layout.scrollTo(0, DampLayout.DRAG_LIMIT);
    }
}
