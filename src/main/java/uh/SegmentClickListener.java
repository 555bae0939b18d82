/*
 * Turns a tap on one segment into that control's selection. The listener holds the control and the
 * segment's index. On click it stores the index, recolours the segments and animates the
 * indicator, then calls the control's selection listener if one is set.
 */
package uh;

import android.view.View;

import app.albumlist.SegmentedControl;

/**
 * A tap on one segment of a SegmentedControl (kind 1, the album list's tabs): that segment
 * becomes the selected one, the tints and the indicator follow, and the control's listener is told.
 */
public final class SegmentClickListener implements View.OnClickListener {
    public final SegmentedControl control;
    public final int index;
    public final int kind;

    public SegmentClickListener(SegmentedControl control, int index, int kind) {
        this.control = control;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SegmentedControl control = this.control;
        control.selectedIndex = this.index;
        control.updateTints();
        control.moveIndicator(true);
        if (control.selectionListener != null) {
            control.selectionListener.invoke(control);
        }
    }
}
