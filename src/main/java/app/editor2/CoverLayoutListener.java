/*
 * Recomputes the cover image layout after each global layout pass whose content bounds differ from
 * the last ones seen. It stores the new bounds in the fragment and compares the content's usable
 * aspect with the image ratio. It then applies the matching CoverImageLoader, constrains the
 * overlay and hands the image view to it.
 */
package app.editor2;

import android.view.ViewTreeObserver;
import app.editor.undo.ImageOverlayView;
import kotlin.jvm.internal.Intrinsics;
import app.settings2.SettingAction;
import app.theme.ThemeDefaults;
import app.ui3.ViewExtensions;
import cn.evnemex.pv.utilities.UIImageView;

public final class CoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AlbumFragment fragment;
    public final float ratio;
    public final UIImageView view;
    public final ImageOverlayView overlay;

    public CoverLayoutListener(AlbumFragment fragment, float ratio, UIImageView view, ImageOverlayView overlay) {
        this.fragment = fragment;
        this.ratio = ratio;
        this.view = view;
        this.overlay = overlay;
    }

    @Override
    public final void onGlobalLayout() {
        // Bounds are compared with equals, so a pass that leaves the content view's bounds
        // unchanged rebuilds nothing.
        if (Intrinsics.areEqual(fragment.lastBounds, ViewExtensions.getBoundsRect(fragment.getContentView()))) {
            return;
        }
        fragment.lastBounds = ViewExtensions.getBoundsRect(fragment.getContentView());

        float widthBuff = ThemeDefaults.defaultPaddingEnd + ThemeDefaults.defaultPaddingBottom;
        // Padding comes off the width only. Example: bounds 1000 by 500 with paddings summing to
        // 32 give 968/500 = 1.936, which against a ratio of 1.5 picks mode 0. A zero height gives
        // infinity, which picks mode 0; at zero usable width it gives NaN, which fails the
        // comparison and picks mode 1.
        float aspectRatio = (ViewExtensions.getBoundsRect(fragment.getContentView()).width - widthBuff) / ViewExtensions.getBoundsRect(fragment.getContentView()).height;
        float ratio = this.ratio;
        UIImageView view = this.view;

        if (aspectRatio > ratio) {
            com.bumptech.glide.d_2.x(view).constrain(new CoverImageLoader(view, ratio, fragment, 0));
        } else {
            com.bumptech.glide.d_2.x(view).constrain(new CoverImageLoader(view, ratio, fragment, 1));
        }

        ImageOverlayView overlay = this.overlay;
        com.bumptech.glide.d_2.x(overlay).constrain(new SettingAction(16));

        overlay.setImageView(view);
    }

}
