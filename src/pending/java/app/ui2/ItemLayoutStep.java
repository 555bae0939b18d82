/*
 * Groups two unrelated constraint blocks, and the constructor used fixes the variant. Variant 0
 * stacks PickerView items vertically. The item whose m is 0 pins its top to the parent, every
 * later item pins its top to the bottom of the previous item's collectionView, and the item whose
 * m equals the last index also pins its bottom. Variant 1 places a control in VideoPlayerFragment
 * between the parent's start, offset by lastHeight, and the time label's start.
 */
package app.ui2;

import android.graphics.drawable.Icon;

import app.cast.VideoPlayerFragment;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ItemLayoutStep implements Function1 {

    // 0 lays out a picker row, 1 a video player control
    public final int variant;
    public final float lastHeight;
    public final int m;
    /**
     * The owner is cast back to PickerView or VideoPlayerFragment according to the variant, so it
     * must match the constructor that set it.
     */
    public final Object owner;

    public ItemLayoutStep(float lastHeight, int m, PickerView owner) {
        this.variant = 0;
        this.lastHeight = lastHeight;
        this.m = m;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object owner = this.owner;
        float f = this.lastHeight;
        int m = this.m;
        switch (variant) {
            case 0: {
                ArrayList items = ((PickerView) owner).items;
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint top = maker.top;
                maker.start.connectSideToParent();
                maker.end.connectSideToParent();
                // In this block the lastHeight value is used as the width.
                maker.width.setMargin(f);
                // For example, with three items: m = 1 pins the top below items[0]'s
                // collectionView, and m = 2 equals getLastIndex (2), so it also pins the bottom. A
                // single item with m = 0 takes both branches.
                if (m == 0) {
                    top.connectSideToParent();
                } else {
                    top.connectSides((ViewConstraint) d_2.x(((PickerState) items.get(m - 1)).collectionView).bottom);
                }
                if (m == CollectionsKt.getLastIndex(items)) {
                    maker.bottom.connectSideToParent();
                }
                return unit;
            }
            default: {
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) owner;
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Icon icon = VideoPlayerFragment.rewindPipIcon;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.top.connectSideToParent().setIntOffset(16);
                // The top is pushed 16 down and the bottom is pulled 16 up through the negated
                // offset, with m used as the height value.
                constraintMaker.bottom.connectSideToParent().setIntOffset(-16);
                constraintMaker.height.setMargin(m);
                constraintMaker.start.connectSideToParent().setOffset(f);
                // -0.0F compares equal to zero, so the end meets the time label's start with no
                // gap.
                constraintMaker.end.connectSides((ViewConstraint) d_2.x(videoPlayerFragment.getTimeLabel()).start).setOffset(-0.0F);
                return unit;
            }
        }
    }

    /**
     * This constructor sets variant 1; the one taking a PickerView sets variant 0.
     */
    public ItemLayoutStep(int m, float lastHeight, VideoPlayerFragment owner) {
        this.variant = 1;
        this.m = m;
        this.lastHeight = lastHeight;
        this.owner = owner;
    }
}
