/*
 * Builds a view's themed context: a materialThemeOverlay style wraps the context, then any theme
 * attribute is applied on top. Without a new wrapper, the caller's context comes back untouched.
 */
package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.evnemex.pv.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {

    public static final int[] THEME_ATTRS = new int[] {android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = new int[] {R.attr.materialThemeOverlay};

    public static Context createThemeContext(
            Context context, AttributeSet attrs, int defAttrs, int style) {
        Context wrappedOverlayContext = createOverlayContext(context, attrs, defAttrs, style);
        // Without a newly wrapped overlay, the original context is used unchanged.
        if (wrappedOverlayContext == context) {
            return context;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        // Index 0 is android:theme, which is preferred. Index 1, the app theme attribute, is only
        // read when index 0 is absent.
        int themeResId = a.getResourceId(0, 0);
        if (themeResId == 0) {
            themeResId = a.getResourceId(1, 0);
        }
        a.recycle();

        if (themeResId != 0) {
            // The style is applied with force true, so the view's theme overrides values the
            // overlay set.
            wrappedOverlayContext.getTheme().applyStyle(themeResId, true);
        }
        return wrappedOverlayContext;
    }

    private static Context createOverlayContext(
            Context context, AttributeSet attrs, int defAttrs, int style) {
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defAttrs, style);
        int overlayThemeResId = a.getResourceId(0, 0);
        a.recycle();
        // Wrapping is skipped when the context already carries this overlay. An id of 0 means no
        // overlay, so both cases return the original context.
        boolean validOverlayThemeRes = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayThemeResId;
        if (overlayThemeResId != 0 && !validOverlayThemeRes) {
            return new ContextThemeWrapper(context, overlayThemeResId);
        }
        return context;
    }
}
