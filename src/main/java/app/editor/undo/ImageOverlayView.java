/*
 * Hosts movable, rotatable overlays on top of a photo: each added client view is wrapped in a
 * PanRotationView, and this view becomes that wrapper's parent and delegate and keeps it in
 * panRotationViewArray. Placement is stored as fractions of the image frame (viewCenterPrecent,
 * viewWHPrecent). Both onLayout and updateOverlayFrames turn those fractions back into pixels, so
 * overlays follow the photo when its frame moves or resizes. The list order is the stacking order:
 * setActivePanRotationView moves the chosen overlay to the end of the list and to the front of the
 * view tree, and marks every other overlay inactive.
 */
package app.editor.undo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ui3.CgPoint;
import app.ui3.CgRect;
import app.ui3.CommonUtilKt;
import app.ui3.ViewExtensions;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ImageOverlayView extends ViewGroup implements CommitCallback {
    /**
     * Overlays in stacking order; after a call to setActivePanRotationView the active overlay is
     * the last entry.
     */
    public ArrayList panRotationViewArray;
    /**
     * When set, getImageFrame measures the photo from this view; when null, this view's own bounds
     * serve as the frame.
     */
    public View imageView;
    public boolean initLayoutDone;

    public ImageOverlayView(Context context) {
        super(context);
        ViewExtensions.ensureViewId(this);
        this.panRotationViewArray = new ArrayList();
    }

    /** Puts a sticker (or another client view) on the photo, movable and rotatable. */
    public final void add(ClientView clientView) {
        addClientView(clientView);
    }

    /**
     * Order matters here: the wrapper is sized from the client's current bounds and the image
     * frame, wired to this view, filled with the client, and appended to the list before it is
     * activated, because activation finds the view's index in the list in order to move it.
     */
    public final void addClientView(ClientView clientView) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        PanRotationView panRotationView = new PanRotationView(context, ViewExtensions.getBoundsRect(clientView).size(), getImageFrame().size());
        ViewExtensions.addViewDetached(this, panRotationView);
        panRotationView.setDelegate(this);
        panRotationView.setParentView(this);
        ViewExtensions.addViewDetached(panRotationView.getContentViewContainer(), clientView);
        d_2.x(clientView).z(new ImageFrameConstraints(panRotationView, 1));
        panRotationView.setClientView(clientView);
        CommonUtilKt.addToList(this.panRotationViewArray, panRotationView);
        setActivePanRotationView(panRotationView);
    }

    /**
     * Recomputes each overlay's stored pixel width, height and center from its fractions of the
     * current image frame, without touching its bounds. Example: frame x 10 and width 400 with
     * center fraction 1 give centerX 1 * 400 / 2 + 10 = 210.
     */
    public final void updateOverlayFrames() {
        Iterator it = this.panRotationViewArray.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            PanRotationView panRotationView = (PanRotationView) next;
            float centerX = ((panRotationView.getViewCenterPrecent().x * getImageFrame().width) / ((float) 2)) + getImageFrame().x;
            float centerY = ((panRotationView.getViewCenterPrecent().y * getImageFrame().height) / ((float) 2)) + getImageFrame().y;
            panRotationView.setViewWidth(panRotationView.getViewWHPrecent().x * getImageFrame().width);
            panRotationView.setViewHeight(panRotationView.getViewWHPrecent().y * getImageFrame().height);
            panRotationView.setViewCenter(new CgPoint(centerX, centerY));
        }
    }

    /**
     * Hides the frame, resize knob and delete button on every overlay and leaves the client views
     * shown; the active flags are not changed.
     */
    public final void showAllHandles() {
        Iterator it = this.panRotationViewArray.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            PanRotationView panRotationView = (PanRotationView) next;
            ViewExtensions.setInvisible(panRotationView.getFrameView(), true);
            ViewExtensions.setInvisible(panRotationView.getResizeKnob(), true);
            ViewExtensions.setInvisible(panRotationView.getDeleteButton(), true);
        }
    }

    public final int getClientViewCount() {
        return this.panRotationViewArray.size();
    }

    /**
     * Subtracts this view's bounds x and y from the image view's, and keeps the image view's width
     * and height. Example: image bounds (50, 80, 300, 200) and own origin (0, 30) give (50, 50,
     * 300, 200).
     */
    public final CgRect getImageFrame() {
        if (this.imageView != null) {
            View view = this.imageView;
            Intrinsics.checkNotNull(view);
            float f10 = ViewExtensions.getBoundsRect(view).x - ViewExtensions.getBoundsRect(this).x;
            View view2 = this.imageView;
            Intrinsics.checkNotNull(view2);
            float f11 = ViewExtensions.getBoundsRect(view2).y - ViewExtensions.getBoundsRect(this).y;
            View view3 = this.imageView;
            Intrinsics.checkNotNull(view3);
            float floatValue = ViewExtensions.getBoundsRect(view3).width;
            View view4 = this.imageView;
            Intrinsics.checkNotNull(view4);
            return new CgRect(Float.valueOf(f10), Float.valueOf(f11), Float.valueOf(floatValue), Float.valueOf(ViewExtensions.getBoundsRect(view4).height));
        }
        return ViewExtensions.getBoundsRect(this);
    }

    public final View getImageView() {
        return this.imageView;
    }

    public final boolean getInitLayoutDone() {
        return this.initLayoutDone;
    }

    /** The overlays under the name the remove handler (ClickRouter 14) uses. */
    public final ArrayList<PanRotationView> getPanRotationViews() {
        return getPanRotationViewArray();
    }

    public final ArrayList<PanRotationView> getPanRotationViewArray() {
        return this.panRotationViewArray;
    }

    /**
     * Each PanRotationView child gets bounds rebuilt from its fractions of the image frame,
     * centred on the derived point. Example: frame (10, 20, 400, 300), center fraction (1, 1) and
     * size fraction (0.25, 0.5) give width 100, height 150 and origin (10 + 200 - 50, 20 + 150 -
     * 75) = (160, 95).
     */
    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int i5;
        int childCount = getChildCount();
        for (int i6 = 0; i6 < childCount; i6++) {
            View childAt = getChildAt(i6);
            if (childAt instanceof PanRotationView) {
                PanRotationView panRotationView = (PanRotationView) childAt;
                float f10 = (panRotationView.getViewCenterPrecent().x * getImageFrame().width) / ((float) 2);
                float f11 = getImageFrame().x;
                float f12 = (panRotationView.getViewCenterPrecent().y * getImageFrame().height) / ((float) 2);
                float f13 = getImageFrame().y;
                float f14 = panRotationView.getViewWHPrecent().x * getImageFrame().width;
                float f15 = panRotationView.getViewWHPrecent().y * getImageFrame().height;
                CgRect boundsRect = ViewExtensions.getBoundsRect(childAt);
                boundsRect.x = (f11 + f10) - (f14 / ((float) 2));
                boundsRect.y = (f13 + f12) - (f15 / ((float) 2));
                boundsRect.width = f14;
                boundsRect.height = f15;
                // The size is reapplied when the rebuilt rect compares unequal to the current
                // bounds, and for any child that is not an overlay.
                if (!ViewExtensions.getBoundsRect(childAt).equals(boundsRect)) {
                    i5 = 1;
                } else {
                    i5 = 0;
                }
                ViewExtensions.setBoundsRect(childAt, boundsRect);
            } else {
                i5 = 1;
            }
            if (i5 != 0) {
                Intrinsics.checkNotNull(childAt);
                ViewExtensions.setSize(childAt, ViewExtensions.getBoundsRect(childAt).size());
            }
            Intrinsics.checkNotNull(childAt);
            // Every child is then measured at its rounded bounds size and, unless its visibility
            // is 8, laid out at its rounded bounds edges.
            childAt.measure(View.MeasureSpec.makeMeasureSpec(MathKt.roundToInt(ViewExtensions.getBoundsRect(childAt).width), 1073741824), View.MeasureSpec.makeMeasureSpec(MathKt.roundToInt(ViewExtensions.getBoundsRect(childAt).height), 1073741824));
            if (childAt.getVisibility() != 8) {
                childAt.layout(MathKt.roundToInt(ViewExtensions.getBoundsRect(childAt).x), MathKt.roundToInt(ViewExtensions.getBoundsRect(childAt).y), MathKt.roundToInt(ViewExtensions.getBoundsRect(childAt).maxX()), MathKt.roundToInt(ViewExtensions.getBoundsRect(childAt).maxY()));
            }
        }
    }

    /**
     * Example: with [A, B, C], activating A marks only A active, removes index 0 and appends A,
     * giving [B, C, A] with A drawn on top. Precondition: the view must already be in the list, as
     * addClientView ensures, because the index that is removed is the one where the loop found it.
     */
    public final void setActivePanRotationView(PanRotationView panRotationView) {
        Intrinsics.checkNotNullParameter(panRotationView, "activeView");
        Iterator it = this.panRotationViewArray.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        int i = 0;
        int i2 = 0;
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            PanRotationView panRotationView2 = (PanRotationView) next;
            if (panRotationView2 == panRotationView) {
                panRotationView2.setActive(true);
                i = i2;
            } else {
                panRotationView2.setActive(false);
            }
            i2++;
        }
        this.panRotationViewArray.remove(i);
        CommonUtilKt.addToList(this.panRotationViewArray, panRotationView);
        ViewExtensions.bringToFront(this, panRotationView);
    }

    public final void setImageView(View view) {
        this.imageView = view;
    }

    public final void setInitLayoutDone(boolean z) {
        this.initLayoutDone = z;
    }

    public final void setPanRotationViewArray(ArrayList<PanRotationView> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.panRotationViewArray = arrayList;
    }
}
