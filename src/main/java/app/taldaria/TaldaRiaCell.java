/*
 * Builds a list row in code: a constraint layout holding an icon, a title label and a check-mark
 * image. Each view is added first and then positioned by its own constraint block. The icon sits
 * 16dp from the leading edge, the title follows it, and the check mark is pinned 16dp from the
 * trailing edge. All three are centered vertically.
 */
package app.taldaria;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ConstraintMaker;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import collection.CellHolder;
import kotlin.Unit;

/** A row of the urgent-switch list: the app's icon, its name, and a check mark on the chosen app. */
public final class TaldaRiaCell extends CellHolder {
    public final UIImageView iconView;
    public final UILabel titleLabel;
    public final UIImageView checkmarkView;

    public TaldaRiaCell(ViewGroup parent) {
        super(createLayout(parent));
        // The cast always holds, because createLayout builds a ConstraintLayout.
        ConstraintLayout layout = (ConstraintLayout) itemView;
        iconView = new UIImageView(parent.getContext());
        titleLabel = new UILabel(parent.getContext());
        // Only the check mark is given an image here; the icon is created empty.
        checkmarkView = new UIImageView(parent.getContext(), new CroppedBitmap(R.drawable.pvcheck));
        // All three views are added before any constraint block runs, so each block can refer to
        // the superview and to its siblings.
        ViewExtensions.addViewDetached(layout, iconView);
        ViewExtensions.addViewDetached(layout, titleLabel);
        ViewExtensions.addViewDetached(layout, checkmarkView);
        titleLabel.setFont(new WeightedLabel(17.0f, FontWeight.REGULAR));
        com.bumptech.glide.d_2.x(iconView).z((ConstraintMaker make) -> {
            make.leading.equalToSuperview().offset(MathUtils.dp(16));
            make.centerY.equalToSuperview();
            // size sets width and height together, giving a 30dp square icon.
            make.size.equalTo(MathUtils.dp(30));
            return Unit.INSTANCE;
        });
        com.bumptech.glide.d_2.x(titleLabel).z((ConstraintMaker make) -> {
            // Leading equals the icon's leading plus 46dp. With the icon at 16dp and 30dp wide,
            // the title starts at 62dp, leaving a 16dp gap after the icon.
            make.leading.equalTo(iconView).offset(MathUtils.dp(46));
            make.centerY.equalToSuperview();
            // The title's trailing edge is tied to the check mark, which bounds how far a long
            // name can run.
            make.trailing.equalTo(checkmarkView);
            return Unit.INSTANCE;
        });
        com.bumptech.glide.d_2.x(checkmarkView).z((ConstraintMaker make) -> {
            // The negative offset moves the trailing edge 16dp in from the parent's end.
            make.trailing.equalToSuperview().offset(-MathUtils.dp(16));
            make.centerY.equalToSuperview();
            return Unit.INSTANCE;
        });
    }

    private static ConstraintLayout createLayout(ViewGroup parent) {
        ConstraintLayout layout = new ConstraintLayout(parent.getContext());
        // The layout gets a view id because ConstraintLayout constraints refer to views by id.
        ViewExtensions.ensureViewId(layout);
        return layout;
    }
}
