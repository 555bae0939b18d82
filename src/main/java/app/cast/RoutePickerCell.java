/*
 * Builds one picker row in code rather than from a layout file. The row is a ConstraintLayout 52
 * dp tall. A 24 dp accessory icon is pinned to its end, and a label fills the space before the
 * icon. Both are centred vertically. dp sizes become pixels through the screen density, and both
 * views are public so the picker can fill the label and hide the icon.
 */
package app.cast;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import collection.CellHolder;

/**
 * A row of the cast route picker ("RoutePickerListVcCell"): the renderer's name on the left and an
 * accessory image on the right, which the picker hides.
 */
public final class RoutePickerCell extends CellHolder {
    public final UILabel label;
    public final UIImageView accessoryView;

    public RoutePickerCell(ViewGroup parent) {
        super(new ConstraintLayout(parent.getContext()));
        ConstraintLayout row = (ConstraintLayout) itemView;
        // Pixels per dp: on a density-3 screen the row is 156 px tall and the margins are 48 px.
        float density = parent.getResources().getDisplayMetrics().density;
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(52 * density)));
        label = new UILabel(parent.getContext());
        // Ids are needed because the label's end constraint refers to the icon by its id.
        label.setId(View.generateViewId());
        accessoryView = new UIImageView(parent.getContext());
        accessoryView.setId(View.generateViewId());
        int margin = Math.round(16 * density);
        ConstraintLayout.LayoutParams icon = new ConstraintLayout.LayoutParams(Math.round(24 * density), Math.round(24 * density));
        icon.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        icon.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        icon.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        icon.setMarginEnd(margin);
        row.addView(accessoryView, icon);
        // Width 0 means match constraints: the label stretches from the start margin to the icon's
        // start, less its own end margin.
        ConstraintLayout.LayoutParams text = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        text.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        text.endToStart = accessoryView.getId();
        text.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        text.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        text.setMarginStart(margin);
        text.setMarginEnd(margin);
        row.addView(label, text);
    }
}
