/*
 * Cell holder for a sticker-group cell: a ConstraintLayout root with a bordered, tinted selection
 * container and an image view added after it. ContentHost casts its cells to this type, toggles
 * the container's visibility to show selection and sets the image.
 */
package app.sticker.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;
import collection.CellHolder;
import app.actions.DismissAction;
import app.theme.ThemeDefaults;
import app.ui3.Level2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

public final class StickerCellHolder extends CellHolder {
    public static final int TYPE = 0;

    public final ConstraintLayout container;

    public final UIImageView imageView;

    public StickerCellHolder(ViewGroup parent) {
        super(createLayout(parent));
        Context viewContext = parent.getContext();
        ConstraintLayout container = new ConstraintLayout(viewContext);
        ViewExtensions.ensureViewId(container);
        this.container = container;
        Context context = parent.getContext();
        UIImageView imageView = new UIImageView(context);
        this.imageView = imageView;
        // The container is added before the image view, so the image is drawn over the highlight.
        ViewExtensions.addViewDetached((ConstraintLayout) this.itemView, container);
        ViewExtensions.addViewDetached((ConstraintLayout) this.itemView, imageView);
        com.bumptech.glide.d_2.x(container).z(new DismissAction(12));
        com.bumptech.glide.d_2.x(imageView).z(new DismissAction(13));
        UiColor lightBlueColor = ThemeDefaults.lightBlueColor;
        // Fill is the light blue theme color at 60% alpha; the border is the same color at full
        // strength, 1 unit wide, with a corner radius of 4.
        ViewExtensions.setBackgroundTint(container, lightBlueColor.withAlpha(0.6));
        ViewExtensions.wrapInHolder(container).setBorderColor(lightBlueColor);
        ViewExtensions.wrapInHolder(container).setBorderWidth(1.0f);
        ViewExtensions.wrapInHolder(container).setCornerRadius(4.0f);
        imageView.setContentMode(Level2.MEDIUM);
    }

    /**
     * Static because it runs inside the super call, before any instance field exists.
     */
    private static ConstraintLayout createLayout(ViewGroup parent) {
        Context viewContext = parent.getContext();
        ConstraintLayout layout = new ConstraintLayout(viewContext);
        ViewExtensions.ensureViewId(layout);
        return layout;
    }
}
