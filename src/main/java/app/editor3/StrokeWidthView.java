/*
 * Shows a row of five stroke-width buttons. Each StrokeWidthInfo pairs a width with a second
 * value, and the constructor builds one button plus a round inner layout per entry, keeping them
 * in two lists in the same order as the entries. selectStrokeWidth restyles the inner layouts so
 * that only the chosen index has swapped colors and records that index; getStrokeWidth then turns
 * the index back into a width. A listener is held only weakly through delegateRef.
 */
package app.editor3;

import app.ui.ActionDispatcher;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIButton;

import app.theme.ThemeDefaults;

import app.editor2.ViewUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;

import kotlin.collections.CollectionsKt;

public final class StrokeWidthView extends ConstraintLayout {
    public final float buttonWidth = 30.0f;
    /**
     * Weak, so this view does not keep the listener alive; getDelegate returns null when nothing
     * was set or the listener has been collected.
     */
    public WeakReference delegateRef;
    /**
     * Index into strokeWidthInfo and into both view lists. It starts at 2, the 16 entry, and is
     * set again by the constructor's search and by selectStrokeWidth.
     */
    public int selectedIndex;
    public ArrayList strokeWidthButtons;
    public List strokeWidthInfo;
    public ArrayList strokeWidthRoundViews;

    public StrokeWidthView(Context context) {
        super(context);
        this.selectedIndex = 2;
        this.strokeWidthButtons = new ArrayList();
        this.strokeWidthRoundViews = new ArrayList();
        ViewExtensions.ensureViewId(this);
        // Widths run from 8 to 24 in steps of 4, and the second values run from -100 to 100 in
        // steps of 50. Each entry is handed to its button's and layout's blocks.
        StrokeWidthInfo[] strokeWidthInfoArr = {new StrokeWidthInfo(8.0f, -100.0f), new StrokeWidthInfo(12.0f, -50.0f), new StrokeWidthInfo(16.0f, 0.0f), new StrokeWidthInfo(20.0f, 50.0f), new StrokeWidthInfo(24.0f, 100.0f)};
        setStrokeWidthInfoArray(kotlin.collections.ArraysKt.asList(strokeWidthInfoArr));
        // Emptying both lists first keeps index i in each list tied to entry i of strokeWidthInfo.
        CommonUtilKt.clearList(this.strokeWidthButtons);
        CommonUtilKt.clearList(this.strokeWidthRoundViews);
        int i = 0;
        for (StrokeWidthInfo strokeWidthInfo : getStrokeWidthInfoArray()) {
            ConstraintLayout createLayout = ViewUtils.createLayout(context);
            UIButton uIButton = new UIButton(context, ThemeMode.custom);
            // The round layout is placed inside the button and the button inside this view, so the
            // layout moves with its button.
            ViewExtensions.addViewDetached(uIButton, createLayout);
            ViewExtensions.addViewDetached(this, uIButton);
            com.bumptech.glide.d_2.x(uIButton).apply(new ActionDispatcher(this, this, strokeWidthInfo, 28));
            com.bumptech.glide.d_2.x(createLayout).apply(new ConstraintBlock(25, uIButton, strokeWidthInfo));
            // Half the width as the radius: for example, width 8 gives radius 4 and width 24 gives
            // 12.
            ViewExtensions.wrapInHolder(createLayout).setRadius(strokeWidthInfo.width / 2);
            // With the round layout not clickable, taps on it fall through to the enclosing
            // button's listener.
            ViewExtensions.setClickableAndFocusable(createLayout, false);
            uIButton.setOnClickListener(new ActionClickListener(0, this));
            // The tag stores the index, 0 to 4, which matches the button's position in both lists
            // and in strokeWidthInfo.
            uIButton.setTag(Integer.valueOf(i));
            CommonUtilKt.addToList(this.strokeWidthButtons, uIButton);
            CommonUtilKt.addToList(this.strokeWidthRoundViews, createLayout);
            i++;
        }
        // Marks index 2 first; the loop below then finds the first width of at least 15. Here 8
        // and 12 fail and 16 passes, so i2 ends at 2 and the same index is selected again.
        selectStrokeWidth(2);
        Iterator it = getStrokeWidthInfoArray().iterator();
        int i2 = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (15.0f <= ((StrokeWidthInfo) it.next()).width) {
                this.selectedIndex = i2;
                break;
            }
            i2++;
        }
        selectStrokeWidth(i2);
    }

    public final float getButtonWidth() {
        return this.buttonWidth;
    }

    public final MosaicChangeListener getDelegate() {
        Reference reference = this.delegateRef;
        if (reference != null) {
            return (MosaicChangeListener) reference.get();
        }
        return null;
    }

    public final int getSelectedStrokeWidthIndex() {
        return this.selectedIndex;
    }

    /**
     * Looks up the entry at selectedIndex; with the default selection this returns 16.
     */
    public final float getStrokeWidth() {
        return ((StrokeWidthInfo) getStrokeWidthInfoArray().get(this.selectedIndex)).width;
    }

    public final ArrayList<UIButton> getStrokeWidthButtons() {
        return this.strokeWidthButtons;
    }

    /**
     * Throws if read before setStrokeWidthInfoArray has run; the constructor sets the list before
     * its first read.
     */
    public final List<StrokeWidthInfo> getStrokeWidthInfoArray() {
        List<StrokeWidthInfo> list = this.strokeWidthInfo;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("strokeWidthInfoArray");
        throw null;
    }

    public final ArrayList<ConstraintLayout> getStrokeWidthRoundViews() {
        return this.strokeWidthRoundViews;
    }

    public final WeakReference<MosaicChangeListener> get_delegate() {
        return this.delegateRef;
    }

    /**
     * First gives every round layout the unselected look (accent background, light-blue tint),
     * then gives index i the swapped pair, so exactly one stays highlighted. i must lie within 0
     * to size − 1, or the ArrayList get throws. selectedIndex is updated only after the restyling.
     */
    public final void selectStrokeWidth(int i) {
        Iterator it = this.strokeWidthRoundViews.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            ConstraintLayout constraintLayout = (ConstraintLayout) next;
            ViewExtensions.setBackgroundTint(constraintLayout, ThemeDefaults.defaultAccentColor);
            ViewExtensions.wrapInHolder(constraintLayout).setTint(ThemeDefaults.lightBlueColor);
            ViewExtensions.wrapInHolder(constraintLayout).setElevation(1.0f);
        }
        Object obj = this.strokeWidthRoundViews.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        ConstraintLayout constraintLayout2 = (ConstraintLayout) obj;
        ViewExtensions.setBackgroundTint(constraintLayout2, ThemeDefaults.lightBlueColor);
        ViewExtensions.wrapInHolder(constraintLayout2).setTint(ThemeDefaults.defaultAccentColor);
        ViewExtensions.wrapInHolder(constraintLayout2).setElevation(1.0f);
        this.selectedIndex = i;
    }

    /**
     * A null argument clears the reference instead of wrapping null in a WeakReference.
     */
    public final void setDelegate(MosaicChangeListener mosaicChangeListener) {
        if (mosaicChangeListener != null) {
            this.delegateRef = new WeakReference(mosaicChangeListener);
        } else {
            this.delegateRef = null;
        }
    }

    /**
     * Changes only the index; the round layouts keep their colors until selectStrokeWidth runs.
     */
    public final void setSelectedStrokeWidthIndex(int i) {
        this.selectedIndex = i;
    }

    /**
     * Replacing a list changes neither the other list nor the views already attached, so index
     * alignment is up to the caller.
     */
    public final void setStrokeWidthButtons(ArrayList<UIButton> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.strokeWidthButtons = arrayList;
    }

    public final void setStrokeWidthInfoArray(List<StrokeWidthInfo> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.strokeWidthInfo = list;
    }

    public final void setStrokeWidthRoundViews(ArrayList<ConstraintLayout> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.strokeWidthRoundViews = arrayList;
    }

    public final void set_delegate(WeakReference<MosaicChangeListener> weakReference) {
        this.delegateRef = weakReference;
    }
}
