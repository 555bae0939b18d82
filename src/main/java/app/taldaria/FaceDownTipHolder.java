/*
 * Builds the list header that shows a face-down phone picture above a centred, localized hint
 * line. A fresh ConstraintLayout becomes the holder's item view. The image and a label container
 * are added straight to that layout, and the label goes inside the container. Font, colour and
 * positions are then applied through constraint blocks.
 */
package app.taldaria;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import collection.CellHolder;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import layout.ConstraintBlock;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

public final class FaceDownTipHolder extends CellHolder {
    public static final int DEFAULT_INDEX = 0;

    public FaceDownTipHolder(ViewGroup parent) {
        // The layout has to exist before super runs, so a static helper builds it and itemView can
        // be cast back to ConstraintLayout on the next line.
        super(createLayout(parent));

        ConstraintLayout layout = ((ConstraintLayout) itemView);
        UIImageView imageView = new UIImageView(parent.getContext());
        UILabel label = new UILabel(parent.getContext());
        UIView labelContainer = new UIView(parent.getContext());
        // The image and the container are direct children of the root, while the label sits inside
        // the container, so the label's constraint applies within the container.
        ViewExtensions.addViewDetached(layout, imageView);
        ViewExtensions.addViewDetached(layout, labelContainer);
        ViewExtensions.addViewDetached(labelContainer, label);

        imageView.setImage(new CroppedBitmap(R.drawable.phonefacedown));
        label.setText(Localizer.localized("Switch to the selected app by facing down your phone"));
        // The label uses 13-point regular weight, and its colour is the secondary app text colour
        // from the resources.
        label.setFont(new WeightedLabel((float) 13, FontWeight.REGULAR));
        UiColor colorInstance = UiColor.INSTANCE;
        label.setTextColor(Localizer.color(R.color.AppTextSecond));

        // Positions are set only after every view has been attached, because each block constrains
        // a view that already has a parent.
        com.bumptech.glide.d_2.x(imageView).B(new ConstraintBlock(19));
        com.bumptech.glide.d_2.x(labelContainer).z(new ConstraintBlock(20));
        com.bumptech.glide.d_2.x(label).z(new ConstraintBlock(21));
        label.setGravity(Gravity.CENTER);
    }

    private static ConstraintLayout createLayout(ViewGroup parent) {
        // A null parent fails here, before the context is read.
        Intrinsics.checkNotNullParameter(parent, "parent");
        ConstraintLayout layout = new ConstraintLayout(parent.getContext());
        ViewExtensions.ensureViewId(layout);
        return layout;
    }
}
