/*
 * Snaps a picker column to a whole row when scrolling stops. When a drag starts (state 1), it
 * clears the column's recorded fling velocity. When scrolling goes idle (state 0), it records
 * itemView.lastScrollY and finds the visible row closest to the selection row. A fast fling moves
 * the choice one row further, and ScrollAnimator animates the leftover offset to zero. The chosen
 * index is stored in the PickerState. For column 0 it also sets the matching font on the text
 * element being edited. The delegate and the data source must both be FontPickerView instances.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.UICollectionLinearLayoutManager;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.editor.tools.FontInfo;
import app.editor.tools.FontPickerDelegate;
import app.editor.tools.FontPickerView;
import app.editor.tools.TextEditPanel;
import app.editor.tools.TextEditPanelDelegate;
import app.editor.tools.TextElementView;
import app.editor2.AlbumFragment;
import app.ui3.CommonUtilKt;
import app.ui3.WeightedLabel;

import app.util.MathUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SnapScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {
    public final PickerView collectionView;
    public final int componentIndex;
    public final ScrollAwareCollectionView itemView;
    public final UICollectionViewFlowLayout layout;
    public final ScrollAnimator animator;

    public SnapScrollListener(PickerView collectionView, int componentIndex, ScrollAwareCollectionView itemView, UICollectionViewFlowLayout layout, ScrollAnimator animator) {
        super();
        this.collectionView = collectionView;
        this.componentIndex = componentIndex;
        this.itemView = itemView;
        this.layout = layout;
        this.animator = animator;
    }
    @Override
    public final void onScrolled

    (
        RecyclerView recyclerView,
        int dx,
        int dy
    )
    {
    }
    @Override
    public final void onScrollStateChanged

    (
        RecyclerView recyclerView,
        int state
    )
    {
        // getOrNull yields null when componentIndex is past the end of components, and then
        // nothing happens.
        PickerState component = (PickerState)kotlin.collections.CollectionsKt.getOrNull(this.collectionView.components, this.componentIndex);
        if (component == null) {
            return;
        }
        // Settling (state 2) matches neither branch and is ignored.
        if (state == 1) {
            component.lastFlingVelocity = 0;
            return;
        }
        if (state == 0) {
            // The velocity lives only for this one idle pass and is reset to 0 at the end.
            component.lastFlingVelocity = this.itemView.lastScrollY;
            Callback delegate = this.collectionView.getDelegate();
            if (delegate == null) {
                return;
            }

            PickerDataSource dataSource = this.collectionView.getDataSource();
            if (dataSource == null) {
                return;
            }

            int itemHeightInt;
            float delta;
            int minIndex;
            int index;
            ScrollAwareCollectionView componentView = this.itemView;
            Object tag = componentView.getTag();
            Integer tagIndex;
            if (tag instanceof Integer) {
                tagIndex = (Integer)tag;
            } else {
                tagIndex = null;
            }
            // An untagged column counts as column 0, so it also updates the font.
            if (tagIndex == null) {
                index = 0;
            }
            else {
                index = tagIndex.intValue();
            }
            // The delegate must be a FontPickerView, otherwise this cast throws.
            FontPickerView customDelegate = (FontPickerView)delegate;
            // Every row is taken as 40 high, in the same units as getTop.
            itemHeightInt = MathUtils.roundToInt(40f);
            int contentTop = componentView.getPaddingTop();
            // The top of the selection row within the column: padding plus the picker's selection
            // offset.
            int offset = contentTop + this.collectionView.selectionOffset(componentView);
            int lastFlingVelocity = component.lastFlingVelocity;
            UICollectionLinearLayoutManager layoutManager = this.layout;
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // -1 means no row is visible, for example with no items, so no snap takes place.
            if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) {
                return;
            }

            // find the visible item whose center lies closest to the selection row
            delta = 2.147483647E9f;
            minIndex = 0;
            // delta starts at about Integer.MAX_VALUE, so the first row that has a view always
            // replaces it. The walk covers first to last visible inclusive and skips positions
            // that have no view.
            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                while (true) {
                    View viewByPosition = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (viewByPosition != null) {
                        int itemCenter = viewByPosition.getTop() + itemHeightInt / 2;
                        int halfItemHeight = itemHeightInt / 2;
                        int viewCenter = offset + halfItemHeight;
                        // Both centres add half a row, so delta is just top minus offset. Example:
                        // top 130 and offset 100 give 30, meaning the row sits 30 below the
                        // selection row.
                        int absDelta = itemCenter - viewCenter;
                        // The strict comparison keeps the earlier position when two rows are
                        // equally close.
                        if (Math.abs(absDelta) < Math.abs(delta)) {
                            delta = (float)absDelta;
                            minIndex = firstVisibleItemPosition;
                        }
                    }

                    if (firstVisibleItemPosition == lastVisibleItemPosition) {
                        break;
                    }

                    ++firstVisibleItemPosition;
                }
            }

            int size = CommonUtilKt.sizeOfList(((FontPickerView)dataSource).fonts);
            // An empty font list returns before the reset at the end, so lastFlingVelocity keeps
            // the value stored above.
            if (size == 0) {
                return;
            }

            int maxIndex = size - 1;
            // Clamps the closest row into 0..size-1 in case visible positions run past the font
            // list.
            int centerIndex = Math.max(0, Math.min(minIndex, maxIndex));
            int flingThreshold = 150;
            ScrollAnimator scrollAnimator = this.animator;
            // a fast fling moves one item further in the direction of the remaining offset
            int snapIndex = lastFlingVelocity <= flingThreshold || delta >= ((float)0) ? (lastFlingVelocity >= -flingThreshold || delta <= ((float)0) ? centerIndex : centerIndex - 1) : centerIndex + 1;
            // Examples for snapIndex: velocity 200 with delta -10 gives centerIndex + 1. Velocity
            // -200 with delta 10 gives centerIndex - 1. Any speed within ±150 keeps centerIndex.
            // The result is clamped again, so a fling at either end stays on the end row.
            int targetIndex = Math.max(0, Math.min(snapIndex, maxIndex));
            float[] animValues = new float[2];
            if (targetIndex != centerIndex) {
                // Each extra row adds 40 to the distance. Example: delta -10 with a target one row
                // further gives 30, and the animation runs from 30 to 0.
                delta += (float)((targetIndex - centerIndex) * itemHeightInt);
            }

            animValues[0] = delta;
            animValues[1] = 0f;
            scrollAnimator.setFloatValues(animValues);
            scrollAnimator.targetIndex = targetIndex;
            scrollAnimator.start();

            // The index is stored for every column, even when no font is applied below.
            component.currentIndex = targetIndex;
            if (index == 0) {
                // targetIndex is clamped to size-1, so the lookup stays inside fonts.
                FontInfo ff = (FontInfo)customDelegate.fonts.get(targetIndex);
                TextEditPanelDelegate font = customDelegate.getDelegate();
                if (font != null) {
                    String fontName = ff.fontName;
                    // Walks the chain from font picker to TextEditPanel to AlbumFragment. A null
                    // delegate at any step skips the font change quietly. textElementView must be
                    // set, or the null check throws.
                    FontPickerDelegate viewController = ((TextEditPanel)font).getDelegate();
                    if (viewController != null) {
                        AlbumFragment persons = (AlbumFragment)viewController;
                        TextElementView textEditView = persons.textElementView;
                        Intrinsics.checkNotNull(textEditView);
                        // The font is applied at a fixed size of 30, whatever size the text had.
                        textEditView.getTextView().setFont(new WeightedLabel(fontName, Integer.valueOf(30)));
                        TextElementView textEditView2 = persons.textElementView;
                        Intrinsics.checkNotNull(textEditView2);
                        textEditView2.getTextView().requestLayout();
                    }
                }
            }

            // Clears the velocity so the next idle pass cannot reuse a stale fling.
            component.lastFlingVelocity = 0;
        }
    }
}
