/*
 * Holds the state of one picker column: its collection view, layout and scroll animator, plus the
 * selected index, the last sizes and frames, and the last fling velocity. SnapScrollListener looks
 * the column up by index and writes currentIndex and lastFlingVelocity when a scroll stops.
 * equals, hashCode and toString all cover the same nine fields, and four of them are mutable. A
 * state's hash therefore changes whenever currentIndex, a size, a frame or the velocity changes.
 */
package app.ui2;

import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.editor2.ViewUtils;
import app.ui3.CgRect;

import kotlin.jvm.internal.Intrinsics;

public final class PickerState {
    public final ScrollAwareCollectionView collectionView;
    public final UICollectionViewFlowLayout layout;
    public final ScrollAnimator animator;
    public int currentIndex;
    public float lastWidth;
    public float lastHeight;
    public CgRect lastFrame;
    public CgRect lastCollectionFrame;
    public int lastFlingVelocity;

    public PickerState(ScrollAwareCollectionView collectionView, UICollectionViewFlowLayout layout, ScrollAnimator animator) {
        // Both frames start as the same CgRect.ZERO instance. The index, sizes and velocity start
        // at 0.
        CgRect lastFrame = CgRect.ZERO;
        Intrinsics.checkNotNullParameter(lastFrame, "lastFrame");
        Intrinsics.checkNotNullParameter(lastFrame, "lastCollectionFrame");
        this.collectionView = collectionView;
        this.layout = layout;
        this.animator = animator;
        this.lastFrame = lastFrame;
        this.lastCollectionFrame = lastFrame;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PickerState)) {
            return false;
        }
        PickerState other2 = (PickerState)other;
        // The floats are compared with Float.compare, so two NaN sizes count as equal while 0.0
        // and -0.0 do not.
        if (!Intrinsics.areEqual(this.collectionView, other2.collectionView) || !Intrinsics.areEqual(this.layout, other2.layout) || !Intrinsics.areEqual(this.animator, other2.animator) || this.currentIndex != other2.currentIndex || Float.compare(this.lastWidth, other2.lastWidth) != 0 || Float.compare(this.lastHeight, other2.lastHeight) != 0 || !Intrinsics.areEqual(this.lastFrame, other2.lastFrame) || !Intrinsics.areEqual(this.lastCollectionFrame, other2.lastCollectionFrame) || this.lastFlingVelocity != other2.lastFlingVelocity) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in declaration order with multiplier 31. The two floats go through
        // ViewUtils.hashCombine with the same multiplier.
        return ((ViewUtils.hashCombine(ViewUtils.hashCombine(((this.animator.hashCode() + (this.layout.hashCode() + this.collectionView.hashCode() * 31) * 31) * 31 + this.currentIndex) * 31, this.lastWidth, 31), this.lastHeight, 31) + this.lastFrame.hashCode()) * 31 + this.lastCollectionFrame.hashCode()) * 31 + this.lastFlingVelocity;
    }

    @Override
    public final String toString() {
        int currentIndex = this.currentIndex;
        float lastWidth = this.lastWidth;
        float lastHeight = this.lastHeight;
        CgRect lastFrame = this.lastFrame;
        CgRect lastCollectionFrame = this.lastCollectionFrame;
        int lastFlingVelocity = this.lastFlingVelocity;
        // The text begins with UIPickerComponent rather than this class's name and then lists
        // every field in declaration order.
        StringBuilder builder = new StringBuilder().append("UIPickerComponent(collectionView=").append(this.collectionView).append(", layout=").append(this.layout).append(", animator=").append(this.animator).append(
                ", currentIndex=").append(currentIndex).append(", lastWidth=").append(lastWidth).append(", lastHeight=").append(lastHeight).append(", lastFrame=").append(lastFrame).append(", lastCollectionFrame=");
        String velocityLabel = ", lastFlingVelocity=";
        String closing = ")";
        String text = builder.append(lastCollectionFrame).append(velocityLabel).append(lastFlingVelocity).append(closing).toString();
        return text;
    }
}
