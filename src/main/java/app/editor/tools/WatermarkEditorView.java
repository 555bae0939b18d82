/*
 * Hosts a watermark template over an image, with one TextElementView per template element. When
 * its bounds change, onLayout rebuilds each element view's constraints with an
 * ElementConstraintApplier, scaling offsets by the view's width and height. onPointChanged focuses
 * the label under a touch point and raises the keyboard. onClientChanged tells the album fragment
 * that the watermark view is gone and reopens its panel.
 */
package app.editor.tools;

import android.content.Context;

import app.editor.undo.ClientView;
import app.editor2.AlbumFragment;
import app.editor2.EditorActionTask;
import app.ui3.CgPoint;
import app.ui3.CgRect;
import app.ui3.CommonUtilKt;
import app.ui3.ViewExtensions;
import app.watermark.WatermarkElement;
import app.watermark.WatermarkTemplate;
import cn.evnemex.pv.utilities.UIImageView;
import com.bumptech.glide.MiscUtils;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class WatermarkEditorView extends ClientView implements WatermarkElementDelegate {
    /**
     * Parallel to the template's elements: view i is constrained from element i, so this list
     * needs at least as many entries as the template has elements.
     */
    public ArrayList<TextElementView> elementViewArray;
    public UIImageView imageView;
    public WatermarkTemplate watermark;
    /**
     * Bounds last used to build constraints; onLayout compares against it to skip rebuilding when
     * nothing moved.
     */
    public CgRect lastFrame;
    public WeakReference<VaultAlbum> delegateRef;

    public final VaultAlbum getDelegate() {
        // Null when no delegate was set or the weakly held one has been collected.
        final VaultAlbum delegate =
            (Reference) delegateRef == null
                ? null
                : (VaultAlbum) ((Reference) delegateRef).get();

        return delegate;
    }

    public final ArrayList<TextElementView> getElementViewArray() {
        return elementViewArray;
    }

    public final UIImageView getImageView() { return imageView; }

    public final CgRect getLastFrame() { return lastFrame; }

    public final WatermarkTemplate getWatermark() {
        WatermarkTemplate template = this.watermark;
        if (template == null) {
            Intrinsics.throwUninitializedPropertyAccessException("watermark");
            throw null;
        }
        return template;
    }

    public final WeakReference<VaultAlbum> get_delegate() {
        return delegateRef;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no element views there is nothing to place, and lastFrame is left as it was so a
        // later layout with views still runs.
        if (this.elementViewArray.size() == 0) {
            return;
        }

        // Initially lastFrame is null, so the first layout with views always proceeds; after that,
        // equal bounds skip the rebuild.
        if (Intrinsics.areEqual(this.lastFrame, ViewExtensions.getBoundsRect(this))){
            return;
        }

        lastFrame = ViewExtensions.getBoundsRect(this);
        // Width and height become the applier's scales: at 400 by 300, a leftOffset of 0.25 yields
        // a 100 margin.
        float width = ViewExtensions.getBoundsRect(this).size().x;
        float height = ViewExtensions.getBoundsRect(this).size().y;
        // getWatermark throws if no template was set.
        Iterator iterator = this.getWatermark().elements.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

        // index advances with the iterator so each element is paired with the view at the same
        // position.
        for (int index = 0; iterator.hasNext(); ++index) {
            Object next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            WatermarkElement element = (WatermarkElement) next;
            Object item = this.elementViewArray.get(index);

            final TextElementView layoutView = (TextElementView) item;

            Intrinsics.checkNotNullExpressionValue(layoutView, "get(...)");
            // Variant 0 selects the first branch of the applier's switch.
            ElementConstraintApplier applier = new ElementConstraintApplier(element, this, width, height, 0);
            MiscUtils.createEdgeAnchors(layoutView).makeConstraints(applier);
        }
    }

    @Override
    public final void onClientChanged( ClientView clientView) {
        VaultAlbum delegate = this.getDelegate();
        if (delegate != null) {
            // The delegate is cast to AlbumFragment; any other VaultAlbum implementation fails
            // with ClassCastException.
            AlbumFragment fragment = (AlbumFragment) delegate;
            String message = "onWatermarkViewDeleted";
            CommonUtilKt.logDebug("PVPhotoEditorViewController", message);
            // The fragment's reference to this view is cleared before its panel is shown again.
            fragment.watermarkView = null;
            EditorActionTask task = new EditorActionTask(fragment, 11);
            AlbumFragment.showPanel(fragment, fragment.getCurrentPanel(), 146.0F, task, 4);
        }
    }

    @Override
    public final void onPointChanged( CgPoint point) {
        Intrinsics.checkNotNullParameter(point, "point");
        Iterator iterator = this.elementViewArray.iterator();

        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            TextElementView elementView = (TextElementView) next;
            // Strict comparisons mean a point exactly on an edge matches nothing. Every matching
            // view requests focus in list order, so with overlaps the later view is asked last.
            if (point.x > ViewExtensions.getBoundsRect(elementView).x
                    && point.x < ViewExtensions.getBoundsRect(elementView).maxX()
                    && point.y > ViewExtensions.getBoundsRect(elementView).y
                    && point.y < ViewExtensions.getBoundsRect(elementView).maxY()
            ) {
                elementView.getTextView().requestFocus();
                CommonUtilKt.showKeyboard(elementView.getTextView());
            }
        }
    }

    /**
     * A null delegate clears the reference; otherwise a fresh weak reference wraps it.
     */
    public final void setDelegate( VaultAlbum delegate) {
        if (delegate == null) {
            this.delegateRef = null;
        } else {
            WeakReference<VaultAlbum> weakRef = new WeakReference<>(delegate);
            this.delegateRef = weakRef;
        }
    }

    /**
     * The replacement list must keep the same order as the template's elements, since onLayout
     * pairs them by index.
     */
    public final void setElementViewArray( ArrayList<TextElementView> elementViewArray) {
        Intrinsics.checkNotNullParameter(elementViewArray, "<set-?>");
        this.elementViewArray = elementViewArray;
    }

    public final void setImageView( UIImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.imageView = imageView;
    }

    public final void setLastFrame( CgRect lastFrame) {
        Intrinsics.checkNotNullParameter(lastFrame, "<set-?>");
        this.lastFrame = lastFrame;
    }

    public final void setWatermark( WatermarkTemplate watermark) {
        Intrinsics.checkNotNullParameter(watermark, "<set-?>");
        this.watermark = watermark;
    }

    public final void set_delegate( WeakReference<VaultAlbum> delegateRef) {
        this.delegateRef = delegateRef;
    }

    /**
     * Only calls the superclass; watermark and elementViewArray stay unset until their setters
     * run.
     */
    public WatermarkEditorView(Context context) {
        super(context);
    }
}
