/*
 * Builds the photo editor's adjust panel as a vertical stack: a slider on top, a bar of nine
 * adjustment tools below it, and an action bar at the bottom whose cancel and confirm callbacks
 * arrive here. Each slider move stores the value in the current tool and passes the whole tool
 * list to the album fragment delegate. That call passes false while the slider moves and true when
 * it stops. Confirm makes the fragment's adjusted image its new source image and records it in the
 * edit history when it differs. The delegate is held weakly, so every callback does nothing once
 * it is gone.
 */
package app.photoeditor.adjust;

import app.editor.undo.ActionBarView;
import app.editor.undo.ActionListener;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.R;

import collectionkit.ScrollBarType;

import app.ui.ColorPickerBinder;

import app.editor2.AlbumFragment;

import app.cells.FolderActionHandler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ui.slider.CropActions;
import ui.slider.RangeSliderView;

import tools.AdjustTool;

import logging.Logger2;

import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.FloatOffset;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import kotlin.collections.CollectionsKt;

public final class AdjustEditorView extends ConstraintLayout implements CropActions, AdConfig, ActionListener {
    /**
     * The tool the slider edits. The constructor sets it to the first tool, and both value
     * callbacks read it; getCurrentAdjustTool throws if it was never set.
     */
    public AdjustTool currentAdjustTool;
    /**
     * Weak so this panel does not keep its delegate alive; null means no delegate was set.
     */
    public WeakReference delegateRef;
    /**
     * The same list object is handed to the tools bar, and the whole list goes to the delegate on
     * every slider change.
     */
    public List adjustTools;
    public AdjustToolList adjustToolsBar;
    public ActionBarView bottomBar;
    public RangeSliderView slider;

    public AdjustEditorView(Context context) {
        super(context);
        AdjustToolList toolList = new AdjustToolList(context);
        // bindCell sizes every cell from this value, so cells stay zero-sized until it is
        // replaced.
        toolList.cellSize = FloatOffset.ZERO;
        ViewExtensions.ensureViewId(toolList);
        toolList.setCollectionView(new UICollectionView(context, ScrollBarType.none));
        // The collection view lives inside the tools bar, and the tools bar is added to this panel
        // further down.
        ViewExtensions.addViewDetached(toolList, toolList.getCollectionView());
        toolList.getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerBinder(9, toolList));
        com.bumptech.glide.d_2.x(toolList.getCollectionView()).makeConstraints(new FolderActionHandler(1, toolList));
        ViewExtensions.setBackgroundTint(toolList.getCollectionView(), UiColor.surfaceColor);
        this.adjustToolsBar = toolList;
        this.bottomBar = new ActionBarView(context);
        this.slider = new RangeSliderView(context);
        // All three children are attached before any constraint block runs, because the blocks
        // refer to sibling views such as the tools bar and the bottom bar.
        ViewExtensions.ensureViewId(this);
        ViewExtensions.addViewDetached(this, this.adjustToolsBar);
        ViewExtensions.addViewDetached(this, this.bottomBar);
        ViewExtensions.addViewDetached(this, this.slider);
        // Pins the slider to this view's top and the tools bar's top, makes it 45 tall and insets
        // it on both sides by the theme paddings.
        com.bumptech.glide.d_2.x(this.slider).makeConstraints(new ToolActionStyler(this, this, 0));
        com.bumptech.glide.d_2.x(this.bottomBar).makeConstraints(new FolderActionHandler(2, this));
        // Makes the tools bar full width and 60 tall, sitting directly on top of the bottom bar.
        com.bumptech.glide.d_2.x(this.adjustToolsBar).makeConstraints(new ToolActionStyler(this, this, 1));
        // Each tool takes an id, icon, selected flag, title, slider minimum and maximum, then two
        // more numbers. Only brightness is created selected. Vignette runs from 0 to 100, while
        // the other eight run from -50 to 50.
        setAdjustTools(CollectionsKt.listOf(new AdjustTool[]{new AdjustTool("brightness", R.drawable.photoeditorbrightness, true, CommonUtilKt.toSafeString("Brightness", "Brightness"), -50.0f, 50.0f, 16.67f, 0.0f), new AdjustTool("contrast", R.drawable.photoeditorcontrast, false, CommonUtilKt.toSafeString("Contrast", "Contrast"), -50.0f, 50.0f, 100.0f, 1.0f), new AdjustTool("temperature", R.drawable.photoeditortemperature, false, CommonUtilKt.toSafeString("Temperature", "Temperature"), -50.0f, 50.0f, 0.011111111f, 5000.0f), new AdjustTool("saturation", R.drawable.photoeditorsaturation, false, CommonUtilKt.toSafeString("Saturation", "Saturation"), -50.0f, 50.0f, 50.0f, 1.0f), new AdjustTool("highlight", R.drawable.photoeditorhighlight, false, CommonUtilKt.toSafeString("Highlight", "Highlight"), -50.0f, 50.0f, 250.0f, 0.75f), new AdjustTool("shadow", R.drawable.photoeditorshadow, false, CommonUtilKt.toSafeString("Shadow", "Shadow"), -50.0f, 50.0f, 50.0f, 0.0f), new AdjustTool("sharpness", R.drawable.photoeditorsharpness, false, CommonUtilKt.toSafeString("Sharpness", "Sharpness"), -50.0f, 50.0f, 25.0f, 0.0f), new AdjustTool("hue", R.drawable.photoeditorhue, false, CommonUtilKt.toSafeString("Hue", "Hue"), -50.0f, 50.0f, 0.2777778f, 0.0f), new AdjustTool("vignette", R.drawable.photoeditorvignette, false, CommonUtilKt.toSafeString("Vignette", "Vignette"), 0.0f, 100.0f, -100.0f, 1.0f)}));
        // Brightness becomes the current tool, which matches its selected flag.
        setCurrentAdjustTool((AdjustTool) CollectionsKt.first(getAdjustTools()));
        this.slider.setTintColor(UiColor.tintColor);
        // The slider's range comes from the current tool, which is -50 to 50 for brightness.
        this.slider.setMinimumValue(Float.valueOf(getCurrentAdjustTool().minValue).doubleValue());
        this.slider.setMaximumValue(Float.valueOf(getCurrentAdjustTool().maxValue).doubleValue());
        RangeSliderView rangeSliderView = this.slider;
        // The low value 0 and step 1 are constants rather than values read from the tool. The
        // getCurrentAdjustTool calls before them only throw if no tool is set.
        getCurrentAdjustTool().getClass();
        rangeSliderView.setLowValue(Float.valueOf(0.0f).doubleValue());
        RangeSliderView rangeSliderView2 = this.slider;
        getCurrentAdjustTool().getClass();
        rangeSliderView2.setStepValue(Float.valueOf(1.0f).doubleValue());
        // The slider starts at the value already stored in the tool.
        this.slider.setValue(getCurrentAdjustTool().value);
        this.adjustToolsBar.setAdjustTools(getAdjustTools());
        // This view acts as the delegate of all three children through the interfaces it
        // implements.
        this.adjustToolsBar.setDelegate(this);
        this.bottomBar.setDelegate(this);
        this.slider.setDelegate(this);
        this.bottomBar.getLabel().setText(CommonUtilKt.toSafeString("Adjust", "Adjust"));
    }

    @Override
    public final void onCancel() {
        // Closes the panel by passing null to showToolPanel without changing the fragment's source
        // image.
        ConstraintResult delegate = getDelegate();
        if (delegate != null) {
            ((AlbumFragment) delegate).showToolPanel(null);
        }
    }

    @Override
    public final void onConfirm() {
        ConstraintResult delegate = getDelegate();
        if (delegate != null) {
            AlbumFragment albumFragment = (AlbumFragment) delegate;
            // The images are compared by reference, not content. The analytics event is logged and
            // a history entry is recorded only when the adjusted image is a different object.
            if (albumFragment.getSourceImage() != albumFragment.getAdjustedImage()) {
                Logger2 logger2 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("editor_adjust_okay", null);
                albumFragment.getEditHistory().record(albumFragment.getAdjustedImage());
            }
            // This runs whether or not a history entry was made, so after confirm the source and
            // adjusted images are the same object.
            albumFragment.sourceImage = albumFragment.getAdjustedImage();
            albumFragment.showToolPanel(null);
        }
    }

    /**
     * Throws instead of returning null when the list was never set; the constructor sets it before
     * any other use.
     */
    public final List<AdjustTool> getAdjustTools() {
        List list = this.adjustTools;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adjustTools");
        throw null;
    }

    public final AdjustToolList getAdjustToolsBar() {
        return this.adjustToolsBar;
    }

    public final ActionBarView getBottomBar() {
        return this.bottomBar;
    }

    public final AdjustTool getCurrentAdjustTool() {
        AdjustTool adjustTool = this.currentAdjustTool;
        if (adjustTool != null) {
            return adjustTool;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentAdjustTool");
        throw null;
    }

    /**
     * Returns null both when no delegate was set and when the weak reference has been cleared.
     */
    public final ConstraintResult getDelegate() {
        Reference reference = this.delegateRef;
        if (reference != null) {
            return (ConstraintResult) reference.get();
        }
        return null;
    }

    public final RangeSliderView getSlider() {
        return this.slider;
    }

    /**
     * Gives raw access to the reference itself, bypassing the wrapping that setDelegate does.
     */
    public final WeakReference<ConstraintResult> get_delegate() {
        return this.delegateRef;
    }

    @Override
    public final void onValueChangeEnded(float f) {
        // Handles the final value when the slider stops. It stores the value in the current tool
        // and sends the list with true, whereas onValueChanged sends false.
        getCurrentAdjustTool().value = f;
        ConstraintResult delegate = getDelegate();
        if (delegate != null) {
            ((AlbumFragment) delegate).applyAdjustments(getAdjustTools(), true);
        }
    }

    @Override
    public final void onValueChanged(float f) {
        // Called while the slider moves. The value is stored first, so the list the fragment
        // receives already holds it.
        getCurrentAdjustTool().value = f;
        ConstraintResult delegate = getDelegate();
        if (delegate != null) {
            ((AlbumFragment) delegate).applyAdjustments(getAdjustTools(), false);
        }
    }

    public final void setAdjustTools(List<AdjustTool> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.adjustTools = list;
    }

    public final void setAdjustToolsBar(AdjustToolList adjustToolList) {
        Intrinsics.checkNotNullParameter(adjustToolList, "<set-?>");
        this.adjustToolsBar = adjustToolList;
    }

    public final void setBottomBar(ActionBarView actionBarView) {
        Intrinsics.checkNotNullParameter(actionBarView, "<set-?>");
        this.bottomBar = actionBarView;
    }

    public final void setCurrentAdjustTool(AdjustTool adjustTool) {
        Intrinsics.checkNotNullParameter(adjustTool, "<set-?>");
        this.currentAdjustTool = adjustTool;
    }

    /**
     * Wraps a non-null delegate in a new WeakReference; null clears it, so getDelegate then
     * returns null.
     */
    public final void setDelegate(ConstraintResult constraintResult) {
        if (constraintResult != null) {
            this.delegateRef = new WeakReference(constraintResult);
        } else {
            this.delegateRef = null;
        }
    }

    public final void setSlider(RangeSliderView rangeSliderView) {
        Intrinsics.checkNotNullParameter(rangeSliderView, "<set-?>");
        this.slider = rangeSliderView;
    }

    public final void set_delegate(WeakReference<ConstraintResult> weakReference) {
        this.delegateRef = weakReference;
    }
}
