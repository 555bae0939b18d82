/*
 * Shows a fixed palette in a photoeditor.colorpicker.ColorPickerView bar and preselects the entry
 * equal to the color passed in, falling back to the first entry. The constructor builds the
 * palette, hands it to the bar and registers this view as the bar's layout delegate and pick
 * delegate. Layout is deferred to a DeferredLayoutListener that is hooked up through an
 * attach-state listener. getCellSize derives a square cell from the view's width, the margin and
 * verticalRatio. The outside delegate is held weakly and may come back null.
 */
package app.editor.tools;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import colorpicker.ColorPickerDelegate;
import photoeditor.colorpicker.ColorPickerLayoutDelegate;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ViewAttachListener;

import app.album.DeferredLayoutListener;

import app.theme.ThemeDefaults;

import app.ui3.CgRect;
import app.ui3.CommonUtilKt;
import app.ui3.FloatOffset;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.util.StringUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Color picker panel that hosts a photoeditor.colorpicker.ColorPickerView, lays it out through the layout delegate and
 * reports picks through ColorPickerDelegate. The palette is 28 colors, which fills the 7 x 4 grid
 * set by columnCount and rowCount.
 */
public final class ColorPickerView extends ConstraintLayout implements ColorPickerLayoutDelegate, ColorPickerDelegate {

    public final float columnCount;
    public final float rowCount;
    public final float margin;
    public final float intervalRatio;

    /**
     * Both ratios are computed once in the constructor from StringUtils.scale. Their setters can
     * replace them, but nothing here recomputes them.
     */
    public float verticalRatio;
    public float horizontalRatio;

    public UiColor currentColor;
    /**
     * Starts at 200 and is only read or written through its accessors here.
     */
    public float containerWidth;

    public photoeditor.colorpicker.ColorPickerView colorPickerBar;
    /**
     * Held weakly so the picker does not keep its delegate reachable. It is read back through
     * getDelegate.
     */
    public WeakReference delegateRef;

    public List colors;

    /**
     * Starts as CgRect.ZERO and is changed here only through setLastFrame.
     */
    public CgRect lastFrame;

    public ColorPickerView(Context context, UiColor color) {
        super(context);
        this.containerWidth = 200.0f;
        this.columnCount = 7.0f;
        this.rowCount = 4.0f;
        this.margin = ThemeDefaults.defaultPaddingTop;
        this.intervalRatio = 0.41666666f;
        Integer one = Integer.valueOf(1);
        // Uses the literal 7 rather than columnCount, so a change to the column count must be made
        // in both places. horizontalRatio below does read rowCount.
        this.verticalRatio = StringUtils.scale(7.0f, 1.0f, this.intervalRatio, 7.0f);
        this.horizontalRatio = StringUtils.scale(this.rowCount, 1.0f, this.intervalRatio, this.rowCount);
        // Overwritten by the color parameter a few lines below, so the default only stands until
        // then.
        this.currentColor = UiColor.DEFAULT_COLOR;
        this.colorPickerBar = new photoeditor.colorpicker.ColorPickerView(context);
        this.lastFrame = CgRect.ZERO;
        ViewExtensions.ensureViewId(this);
        this.currentColor = color;
        ViewExtensions.addViewDetached(this, this.colorPickerBar);
        // The layout listener is not attached directly. ViewAttachListener kind 23 wraps it and is
        // registered as an attach-state listener on this view.
        DeferredLayoutListener layoutListener = new DeferredLayoutListener(6, this, this);
        this.addOnAttachStateChangeListener(new ViewAttachListener(23, layoutListener));
        this.colorPickerBar.setLayoutDelegate(((ColorPickerLayoutDelegate) this));
        Double white = Double.valueOf(1.0);
        Double lightGray = Double.valueOf(0.7504959406);
        Double gray = Double.valueOf(0.5019607843);
        Integer zero = Integer.valueOf(0);
        Double half = Double.valueOf(0.5);
        Double orange = Double.valueOf(0.9921568627);
        Double yellow = Double.valueOf(0.9725490196);
        Double green = Double.valueOf(0.8352941176);
        Double blue = Double.valueOf(0.8862745098);
        Double purple = Double.valueOf(0.8705882353);
        // Order matters here: the index found below is a position in this list, and that position
        // is what the bar preselects.
        List colorList = kotlin.collections.CollectionsKt.listOf(new UiColor[]{
                new UiColor(white, white, white, white),
                new UiColor(lightGray, lightGray, lightGray, one),
                new UiColor(gray, gray, gray, one),
                new UiColor(zero, zero, zero, one),
                new UiColor(one, Double.valueOf(0.8470186121), Double.valueOf(0.8569129308), one),
                new UiColor(one, Double.valueOf(0.6004094542), Double.valueOf(0.6262536188), one),
                new UiColor(one, Double.valueOf(0.2117647059), Double.valueOf(0.262745098), one),
                new UiColor(half, zero, Double.valueOf(0.03233830848), one),
                new UiColor(orange, Double.valueOf(0.9233912312), Double.valueOf(0.8476086984), one),
                new UiColor(orange, Double.valueOf(0.8003398692), Double.valueOf(0.5952941176), one),
                new UiColor(orange, Double.valueOf(0.6078431373), Double.valueOf(0.1843137255), one),
                new UiColor(half, Double.valueOf(0.2621359224), zero, one),
                new UiColor(yellow, yellow, Double.valueOf(0.8259489039), one),
                new UiColor(yellow, yellow, Double.valueOf(0.5835294118), one),
                new UiColor(yellow, yellow, Double.valueOf(0.2078431373), one),
                new UiColor(half, half, zero, one),
                new UiColor(Double.valueOf(0.7088142744), green, Double.valueOf(0.7420040205), one),
                new UiColor(Double.valueOf(0.5011764706), green, Double.valueOf(0.5888527326), one),
                new UiColor(Double.valueOf(0.1670588235), green, Double.valueOf(0.3424113475), one),
                new UiColor(zero, half, Double.valueOf(0.1312056738), one),
                new UiColor(Double.valueOf(0.7560287309), Double.valueOf(0.8160103396), blue, one),
                new UiColor(Double.valueOf(0.5317647059), Double.valueOf(0.6950257998), blue, one),
                new UiColor(Double.valueOf(0.177254902), Double.valueOf(0.5037770899), blue, one),
                new UiColor(zero, Double.valueOf(0.2302631579), half, one),
                new UiColor(Double.valueOf(0.8469936943), Double.valueOf(0.7416609222), purple, one),
                new UiColor(Double.valueOf(0.8068589004), Double.valueOf(0.5223529412), purple, one),
                new UiColor(Double.valueOf(0.7431295655), Double.valueOf(0.1741176471), purple, one),
                new UiColor(Double.valueOf(0.408496732), zero, half, one)});
        this.setColors(colorList);
        // Find the index of the current color to preselect it in the bar
        Iterator iterator = getColors().iterator();
        int index;
        for(index = 0; iterator.hasNext(); ++index) {
            if(Intrinsics.areEqual(iterator.next(), this.currentColor)) {
                break;
            }
        }

        // Reaching the end without a match leaves index equal to the list size, 28 here, which is
        // not a valid position. It falls back to 0, so the first entry is preselected.
        if(index == CommonUtilKt.sizeOfList(this.getColors())) {
            index = 0;
        }
        // The colors go to the bar before the preselected index, because the index refers to this
        // list.
        this.colorPickerBar.setColors(this.getColors());
        this.colorPickerBar.setPreselectedIndex(index);
        // The delegate is set last, after the colors and the index are in place.
        this.colorPickerBar.setDelegate(((ColorPickerDelegate) this));
        return;
    }


    public final float getContainerWidth() {
        return containerWidth;
    }

    public final void setContainerWidth(float containerWidth) {
        this.containerWidth = containerWidth;
    }

    /**
     * Reads the current bounds, so before layout the width can be 0. For example, a 600-wide view
     * is treated as 500 wide; with margin 10 and a verticalRatio of 10, each cell is (500 - 20) /
     * 10 = 48 on a side.
     */
    public final FloatOffset getCellSize() {
        float constant = 500.0f;
        // The usable width is capped at 500
        float width = !(ViewExtensions.getBoundsRect(this).size().width > constant) ? ViewExtensions.getBoundsRect(this).size().width : constant;
        constant = 2.0f;
        float cellSide = (width - this.margin * constant) / this.verticalRatio;
        return new FloatOffset(cellSide, cellSide);
    }

    public final float getColumnCount() {
        return this.columnCount;
    }

    public final photoeditor.colorpicker.ColorPickerView getColorPickerBar() {
        return this.colorPickerBar;
    }

    /**
     * Acts as a late-initialized property: a null field throws
     * UninitializedPropertyAccessException naming colors. The constructor sets it before its first
     * read.
     */
    public final List<UiColor> getColors() {
        List colorList = this.colors;
        if(colorList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colors");
        }

        return colorList;
    }

    public final UiColor getCurrentColor() {
        return this.currentColor;
    }

    /**
     * Returns null when no delegate was set or its referent has been collected, so callers must
     * check.
     */
    public final AdListener getDelegate() {
        Reference reference = this.delegateRef;
        if (reference != null) {
            return (AdListener) reference.get();
        }
        return null;
    }

    public final float getHorizontalRatio() {
        return this.horizontalRatio;
    }

    public final float getIntervalRatio() {
        return this.intervalRatio;
    }

    public final CgRect getLastFrame() {
        return this.lastFrame;
    }

    public final float getMargin() {
        return this.margin;
    }

    public final float getRowCount() {
        return this.rowCount;
    }

    public final float getVerticalRatio() {
        return this.verticalRatio;
    }

    public final WeakReference<AdListener> get_delegate() {
        return this.delegateRef;
    }

    public final void setColorPickerBar(photoeditor.colorpicker.ColorPickerView bar) {
        Intrinsics.checkNotNullParameter(bar, "<set-?>");
        this.colorPickerBar = bar;
    }

    public final void setColors(List<UiColor> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.colors = list;
    }

    public final void setCurrentColor(UiColor color) {
        Intrinsics.checkNotNullParameter(color, "<set-?>");
        this.currentColor = color;
    }

    /**
     * Null clears the reference instead of wrapping null.
     */
    public final void setDelegate(AdListener delegate) {
        this.delegateRef = delegate != null ? new WeakReference(delegate) : null;
    }

    public final void setHorizontalRatio(float ratio) {
        this.horizontalRatio = ratio;
    }

    public final void setLastFrame(CgRect frame) {
        Intrinsics.checkNotNullParameter(frame, "<set-?>");
        this.lastFrame = frame;
    }

    public final void setVerticalRatio(float ratio) {
        this.verticalRatio = ratio;
    }

    /**
     * Stores the given reference itself without wrapping it. A null here also clears the delegate.
     */
    public final void set_delegate(WeakReference<AdListener> reference) {
        this.delegateRef = reference;
    }
}
