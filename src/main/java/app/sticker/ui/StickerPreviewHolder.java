/*
 * Cell holder with a single image view, set to the MEDIUM content mode, inside a ConstraintLayout
 * root; the root is built by a static helper because it must exist before the CellHolder
 * constructor runs.
 */
package app.sticker.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;
import collection.CellHolder;
import app.actions.DismissAction;
import app.ui3.Level2;
import app.ui3.ViewExtensions;

public class StickerPreviewHolder extends CellHolder {
    public static final int TYPE = 0;

    public final UIImageView imageView;

    public StickerPreviewHolder(ViewGroup parent) {
        super(createLayout(parent));
        Context context = parent.getContext();
        UIImageView imageView = new UIImageView(context);
        this.imageView = imageView;
        // The image view is the only child added to the root.
        ViewExtensions.addViewDetached((ConstraintLayout) this.itemView, imageView);
        com.bumptech.glide.d_2.x(imageView).z(new DismissAction(14));
        imageView.setContentMode(Level2.MEDIUM);
    }

    private static ConstraintLayout createLayout(ViewGroup parent) {
        Context viewContext = parent.getContext();
        ConstraintLayout layout = new ConstraintLayout(viewContext);
        ViewExtensions.ensureViewId(layout);
        return layout;
    }
}
