/*
 * Static helpers for the cloud screens: joining strings, detaching a view from its parent, and
 * enabling a view.
 */
package common;

import android.view.View;
import android.view.ViewGroup;

/** Small view helpers of the cloud screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Takes the view out of its parent, if it has one. */
    /** The texts joined in order (null as "null"). */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) sb.append(p);
        return sb.toString();
    }

    public static void removeFromParent(View view) {
        // The instanceof check is also false for a null parent, so a view that is already detached
        // is left alone.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }
}
