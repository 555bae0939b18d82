/*
 * Builds the sticker bar cell entirely in code. A ConstraintLayout root is created before the
 * super call. The overlay is added first and the image second, so the image draws above the
 * overlay. The overlay gets a light-blue tint at alpha 0.6, a 1.0 border in the same color and 4.0
 * corners, and the image uses Level2.MEDIUM.
 */
package app.sticker.ui;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;
import collection.CellHolder;
import app.actions.DismissAction;
import app.theme.ThemeDefaults;
import app.ui3.Level2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

/**
 * The stickers bar's cell ("PVPhotoEditorStickersBarCell", StickersBarView): the sticker image over
 * a bordered light-blue overlay that StickersBarView shows only on the selected sticker.
 */
public final class CommitCallback extends CellHolder {
    public final ConstraintLayout selectionOverlay;
    public final UIImageView imageView;

    public CommitCallback(ViewGroup parent) {
        // The root has to exist before the superclass constructor runs, hence the static factory.
        // The children are built afterwards and attached to itemView.
        super(createLayout(parent));
        selectionOverlay = new ConstraintLayout(parent.getContext());
        ViewExtensions.ensureViewId(selectionOverlay);
        imageView = new UIImageView(parent.getContext());
        ViewExtensions.addViewDetached((ConstraintLayout) itemView, selectionOverlay);
        ViewExtensions.addViewDetached((ConstraintLayout) itemView, imageView);
        com.bumptech.glide.d_2.x(selectionOverlay).z(new DismissAction(12));
        com.bumptech.glide.d_2.x(imageView).z(new DismissAction(13));
        UiColor color = ThemeDefaults.lightBlueColor;
        ViewExtensions.setBackgroundTint(selectionOverlay, color.withAlpha(0.6));
        ViewExtensions.wrapInHolder(selectionOverlay).setBorderColor(color);
        ViewExtensions.wrapInHolder(selectionOverlay).setBorderWidth(1.0f);
        ViewExtensions.wrapInHolder(selectionOverlay).setCornerRadius(4.0f);
        imageView.setContentMode(Level2.MEDIUM);
    }

    private static ConstraintLayout createLayout(ViewGroup parent) {
        ConstraintLayout layout = new ConstraintLayout(parent.getContext());
        ViewExtensions.ensureViewId(layout);
        return layout;
    }
}
