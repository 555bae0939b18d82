/*
 * Hosts the mosaic tool panel of the photo editor and relays its events to an editor delegate that
 * it holds only weakly and casts to AlbumFragment. Cancel restores the fragment's editing image,
 * clears and disables the draw layer, and ends editing with no result. Confirm hands the editing
 * image and the drawn layer to a TaskContinuation, or ends editing at once when nothing was drawn.
 * Picking a tool reruns the fragment's mosaic setup while keeping the strokes already made. The
 * child bars are set from outside through the setters and must be in place before setImage or
 * getStrokeWidth run.
 */
package app.editor3;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor.undo.ActionBarView;
import app.editor.undo.ActionListener;
import app.editor.undo.UndoRedoView;
import app.editor2.AlbumFragment;
import app.editor2.EditActionHandler;
import logging.Logger2;
import app.ui.TaskContinuation;
import app.ui3.Analytics;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontStateFlow;
import cn.evnemex.pv.utilities.UIImageView;
import app.mosaic.MosaicTool;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class MosaicEditView extends ConstraintLayout implements MosaicToolsListener, ActionListener, MosaicChangeListener {
    public ActionBarView bottomBar;

    /**
     * Unset until a tool is picked or set; getCurrentMosaicTool throws until then.
     */
    public MosaicTool currentMosaicTool;
    /**
     * Weak, so this view does not keep the fragment alive; each handler here checks for null
     * before acting.
     */
    public WeakReference delegateRef;
    /**
     * Nullable backing field: getImage asserts it is set, while get_image returns it as is.
     */
    public CroppedBitmap image;
    public ArrayList<List<MosaicTool>> mosaicTools;
    public MosaicToolsView mosaicToolsBar;

    public StrokeWidthView strokeWidthBar;
    public UndoRedoView undoRedoView;

    @Override
    public final void onCancel() {
        EditorDelegate delegate = getDelegate();
        if (delegate != null) {
            AlbumFragment albumFragment = (AlbumFragment) delegate;
            // Shows the untouched editing image again and drops the drawn layer, so nothing of
            // this session stays visible.
            albumFragment.displayImage = albumFragment.getEditingImage();
            UIImageView drawView = albumFragment.getPhotoEditor().getDrawView();
            Intrinsics.checkNotNull(drawView);
            drawView.setImage(null);
            albumFragment.getPhotoEditor().setDrawingEnabled(false);
            // Both the edit state and the result passed on are null: cancelling keeps nothing.
            albumFragment.editState = null;
            albumFragment.finishEditing(null);
        }
    }

    @Override
    public final void onConfirm() {
        EditorDelegate delegate = getDelegate();
        if (delegate != null) {
            AlbumFragment albumFragment = (AlbumFragment) delegate;
            // Cleared first, on both paths below, whether or not anything was drawn.
            albumFragment.editState = null;
            UIImageView drawView = albumFragment.getPhotoEditor().getDrawView();
            Intrinsics.checkNotNull(drawView);
            // An empty draw layer means no stroke was made, so editing ends with no result and no
            // analytics event.
            if (drawView.getImage() != null) {
                Logger2 logger2 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("mosaic_okay", null);
                UIImageView drawView2 = albumFragment.getPhotoEditor().getDrawView();
                Intrinsics.checkNotNull(drawView2);
                CroppedBitmap image = drawView2.getImage();
                Intrinsics.checkNotNull(image);
                CroppedBitmap bitmap = albumFragment.getEditingImage();
                EditActionHandler completion = new EditActionHandler(albumFragment, 21);
                // The editing image and the drawn layer go to a TaskContinuation on the blocking
                // dispatcher, with EditActionHandler 21 on the fragment as its completion;
                // finishEditing is not called on this path.
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskContinuation(bitmap, image, completion, null, 12));
                return;
            }
            albumFragment.finishEditing(null);
        }
    }

    public final ActionBarView getBottomBar() {
        return this.bottomBar;
    }

    public final MosaicTool getCurrentMosaicTool() {
        MosaicTool mosaicTool = this.currentMosaicTool;
        if (mosaicTool == null) {
            // Throws UninitializedPropertyAccessException when no tool has been set yet; the throw
            // null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("currentMosaicTool");
            throw null;
        }
        return mosaicTool;
    }

    public final EditorDelegate getDelegate() {
        Reference reference = this.delegateRef;
        if (reference != null) {
            // Null both when no delegate was set and when the delegate has been garbage collected.
            return (EditorDelegate) reference.get();
        }
        return null;
    }

    public final CroppedBitmap getImage() {
        CroppedBitmap bitmap = this.image;
        // Throws NullPointerException if called before setImage; use get_image for a nullable
        // read.
        Intrinsics.checkNotNull(bitmap);
        return bitmap;
    }

    public final ArrayList<List<MosaicTool>> getMosaicTools() {
        return this.mosaicTools;
    }

    public final MosaicToolsView getMosaicToolsBar() {
        return this.mosaicToolsBar;
    }

    public final float getStrokeWidth() {
        // Needs strokeWidthBar to be set, otherwise this throws NullPointerException.
        return this.strokeWidthBar.getStrokeWidth();
    }

    public final StrokeWidthView getStrokeWidthBar() {
        return this.strokeWidthBar;
    }

    public final UndoRedoView getUndoRedoView() {
        return this.undoRedoView;
    }

    public final WeakReference<EditorDelegate> get_delegate() {
        return this.delegateRef;
    }

    public final CroppedBitmap get_image() {
        return this.image;
    }

    public final void setBottomBar(ActionBarView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.bottomBar = view;
    }

    /** A picked tool paints the next strokes: its mosaic image is made anew (EditorActionTask 6); what was drawn stays. */
    @Override
    public final void onMosaicToolSelected(MosaicTool tool) {
        setCurrentMosaicTool(tool);
        EditorDelegate delegate = getDelegate();
        if (delegate == null) return;
        AlbumFragment fragment = (AlbumFragment) delegate;
        // Kept because the task may put a new edit state in place; its result image is copied over
        // only when both states and the old image exist.
        app.editor.EditState before = fragment.editState;
        new app.editor2.EditorActionTask(fragment, 6).invoke();
        if (before != null && before.resultImage != null && fragment.editState != null) fragment.editState.resultImage = before.resultImage;
    }

    public final void setCurrentMosaicTool(MosaicTool tool) {
        Intrinsics.checkNotNullParameter(tool, "<set-?>");
        this.currentMosaicTool = tool;
    }

    public final void setDelegate(EditorDelegate editorDelegate) {
        // A null delegate clears the reference instead of wrapping null, so getDelegate returns
        // null either way.
        if (editorDelegate != null) {
            delegateRef = new WeakReference<>(editorDelegate);
            return;
        }
        delegateRef = null;
    }

    public final void setImage(CroppedBitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "newValue");
        this.image = bitmap;
        // A 60 by 60 centerCrop of the new image goes to the tool bar as its thumbnail;
        // mosaicToolsBar must already be set or this throws.
        FloatOffset size = new FloatOffset(Float.valueOf(60.0f), Float.valueOf(60.0f));
        this.mosaicToolsBar.setThumbnailImage(bitmap.centerCrop(size));
    }

    public final void setMosaicTools(ArrayList<List<MosaicTool>> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.mosaicTools = arrayList;
    }

    public final void setMosaicToolsBar(MosaicToolsView mosaicToolsView) {
        Intrinsics.checkNotNullParameter(mosaicToolsView, "<set-?>");
        this.mosaicToolsBar = mosaicToolsView;
    }

    public final void setStrokeWidthBar(StrokeWidthView strokeWidthView) {
        Intrinsics.checkNotNullParameter(strokeWidthView, "<set-?>");
        this.strokeWidthBar = strokeWidthView;
    }

    public final void setUndoRedoView(UndoRedoView undoRedoView) {
        Intrinsics.checkNotNullParameter(undoRedoView, "<set-?>");
        this.undoRedoView = undoRedoView;
    }

    public final void set_delegate(WeakReference<EditorDelegate> weakReference) {
        // Raw setter: unlike setDelegate, it stores whatever reference it is given, null included.
        this.delegateRef = weakReference;
    }

    public final void set_image(CroppedBitmap bitmap) {
        // Unlike setImage, stores the bitmap as is, null included, and leaves the tool bar's
        // thumbnail untouched.
        this.image = bitmap;
    }

    public MosaicEditView(Context context) {
        super(context);
    }

    // The names the tool panel's setup uses for the fields above.
    public final MosaicToolsView getToolsView() { return mosaicToolsBar; }
    public final void setToolsView(MosaicToolsView value) { mosaicToolsBar = value; }
    public final ActionBarView getActionBar() { return bottomBar; }
    public final void setActionBar(ActionBarView value) { bottomBar = value; }
    public final StrokeWidthView getStrokeWidthView() { return strokeWidthBar; }
    public final void setStrokeWidthView(StrokeWidthView value) { strokeWidthBar = value; }
}
