/*
 * Sets a view's tooltip through TooltipCompat and tracks handlers in two statics shared by all
 * instances.
 */
package tooltip;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

/**
 * A view's tooltip below API 26 (long click or hover shows it; androidx's compat handler draws it).
 * pendingHandler is the last one set up, activeHandler the one on screen.
 */
public final class TooltipHandler {
    public static TooltipHandler pendingHandler;
    public static TooltipHandler activeHandler;
    public final View anchor;
    public final CharSequence text;

    public TooltipHandler(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        TooltipCompat.setTooltipText(anchor, text);
        // Each new handler becomes pendingHandler and replaces the previous one.
        setPendingHandler(this);
    }

    public static void setPendingHandler(TooltipHandler handler) {
        pendingHandler = handler;
    }

    /** Takes the tooltip off its view. */
    public void hide() {
        TooltipCompat.setTooltipText(anchor, null);
        // Only the handler that is currently active clears activeHandler, so hiding any other
        // handler leaves it set; pendingHandler is never cleared here.
        if (activeHandler == this) {
            activeHandler = null;
        }
    }
}
