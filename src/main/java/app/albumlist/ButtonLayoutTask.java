/*
 * Runs SegmentedControl layout work from a post, after the view has been measured. Mode 0 places
 * each divider between its two buttons and then calls updateIndicator. Any other mode only calls
 * updateIndicator, which is how updateIndicator retries itself when the container has no size yet.
 */
package app.albumlist;

import android.view.View;

import app.ui.ActionDispatcher;

import cn.evnemex.pv.utilities.UIButton;

import com.bumptech.glide.d_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ButtonLayoutTask implements Runnable {
    public final int mode;

    public final SegmentedControl owner;

    public ButtonLayoutTask(SegmentedControl segmentedControl, int mode) {
        this.mode = mode;
        this.owner = segmentedControl;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        SegmentedControl segmentedControl = this.owner;
        switch (mode) {
            case 0:
                ArrayList dividers = segmentedControl.dividers;
                ArrayList buttons = segmentedControl.buttons;
                // With one button or none there are no dividers. Otherwise setItems makes one
                // fewer divider than buttons, so index + 1 stays inside buttons for every divider.
                if (buttons.size() > 1) {
                    int size = dividers.size();
                    for (int index = 0; index < size; index++) {
                        Object obj = buttons.get(index);
                        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                        UIButton leftButton = (UIButton) obj;
                        Object obj2 = buttons.get(index + 1);
                        Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                        UIButton rightButton = (UIButton) obj2;
                        Object obj3 = dividers.get(index);
                        Intrinsics.checkNotNullExpressionValue(obj3, "get(...)");
                        // Place each divider between its two neighbouring buttons.
                        d_2.x((View) obj3).apply(new ActionDispatcher(segmentedControl, leftButton, rightButton, 29));
                    }
                }
                // Runs on both paths, so the indicator follows the buttons' new bounds.
                segmentedControl.updateIndicator();
                return;
            default:
                segmentedControl.updateIndicator();
                return;
        }
    }
}
