/*
 * Wraps one client view in a draggable frame with a white border, a resize-and-rotate knob and a
 * delete button. It tracks the overlay's size, center and rotation both in pixels and as fractions
 * of the parent's image frame. The constructor centres it on the image frame with a margin around
 * the client, and gives the content container and the knob their own touch listeners. handleTouch
 * turns knob drags into a rotation and a new size clamped to the client's aspect ratio, and stores
 * each step in a ResizePanState; an ACTION_DOWN must come before ACTION_MOVE so that this state
 * exists. The parent, client and delegate are held through weak references, so their getters
 * return null when unset or collected.
 */
package app.editor.undo;

import android.content.Context;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor2.ViewUtils;
import app.ui.ClickRouter;
import app.ui3.CgPoint;
import app.ui3.CgRect;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Level2;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.d_2;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class PanRotationView extends ConstraintLayout {
    /**
     * Set on ACTION_DOWN and replaced on each ACTION_MOVE; a move reuses only the center from the
     * previous state.
     */
    public ResizePanState resizePanState;
    public ConstraintLayout contentViewContainer;
    public ConstraintLayout frameView;
    public UIImageView resizeKnob;
    public UIButton deleteButton;
    public float scale;
    /**
     * Padding between the client and the frame on each side; the resize math adds it twice to each
     * dimension.
     */
    public final float margin;
    public WeakReference parentView;
    public WeakReference clientView;
    public WeakReference delegate;
    public boolean active;
    /**
     * Client width divided by client height, set at construction from the client size; handleTouch
     * uses it to keep the aspect ratio.
     */
    public float contentViewRatio;
    public float viewWidth;
    public float viewHeight;
    /**
     * Rotation in radians produced by handleTouch; the view's own rotation property holds the same
     * angle in degrees.
     */
    public float rotation;
    /**
     * Size as a fraction of the image frame's width and height; the parent's layout rebuilds the
     * bounds from it.
     */
    public CgPoint viewWHPrecent;
    /**
     * Center as a fraction of half the image frame's width and height, so (1, 1) is the frame's
     * middle.
     */
    public CgPoint viewCenterPrecent;
    public CgPoint viewCenter;

    public PanRotationView(Context context, FloatOffset floatOffset, FloatOffset floatOffset2) {
        super(context);
        this.contentViewContainer = ViewUtils.createLayout(context);
        this.frameView = ViewUtils.createLayout(context);
        this.resizeKnob = new UIImageView(context, new CroppedBitmap(R.drawable.photoeditorstickertextrotate));
        this.deleteButton = new UIButton(context, ThemeMode.custom);
        this.scale = 1.0f;
        this.margin = 10.0f;
        this.viewWidth = 50.0f;
        this.viewHeight = 50.0f;
        CgPoint cgPoint = CgPoint.ZERO;
        this.viewWHPrecent = cgPoint;
        this.viewCenterPrecent = cgPoint;
        this.viewCenter = cgPoint;
        this.contentViewRatio = 1.0f;
        this.active = true;
        ViewExtensions.ensureViewId(this);
        float f10 = floatOffset.x;
        float f11 = floatOffset.y;
        float f12 = floatOffset2.x;
        float f13 = floatOffset2.y;
        CgPoint cgPoint2 = new CgPoint(f12 / ((float) 2), f13 / ((float) 2));
        // Example: a 100 x 50 client on a 400 x 300 frame gives a 120 x 70 view (20 is twice the
        // margin) at bounds (140, 115), size fractions (0.3, 0.233), center fraction (1, 1) and
        // ratio 2. The client height and the frame size are divisors here, so they need to be
        // nonzero.
        float f14 = 20.0f;
        this.viewWidth = f10 + f14;
        this.viewHeight = f11 + f14;
        ViewExtensions.setBoundsRect(this, new CgRect(Float.valueOf(cgPoint2.x - (this.viewWidth / ((float) 2))), Float.valueOf(cgPoint2.y - (this.viewHeight / ((float) 2))), Float.valueOf(this.viewWidth), Float.valueOf(this.viewHeight)));
        // Children are added frame first, so the border sits below the content; the delete button
        // is brought in front again after its setup.
        ViewExtensions.addViewDetached(this, this.frameView);
        ViewExtensions.addViewDetached(this, this.contentViewContainer);
        ViewExtensions.addViewDetached(this, this.deleteButton);
        ViewExtensions.addViewDetached(this, this.resizeKnob);
        this.viewCenter = cgPoint2;
        this.viewWHPrecent = new CgPoint(this.viewWidth / f12, this.viewHeight / f13);
        int i2 = 1;
        this.viewCenterPrecent = new CgPoint(Integer.valueOf(i2), Integer.valueOf(i2));
        this.contentViewRatio = f10 / f11;
        d_2.x(this.frameView).z(new ImageFrameConstraints(this, 0));
        d_2.x(this.contentViewContainer).z(new DualConstraints(this, this, 0));
        d_2.x(this.resizeKnob).z(new DualConstraints(this, this, 1));
        d_2.x(this.deleteButton).z(new DualConstraints(this, this, 2));
        this.contentViewContainer.setOnTouchListener(new PanTouchListener(this));
        this.resizeKnob.setOnTouchListener(new TouchDispatchListener(this));
        ViewExtensions.wrapInHolder(this.frameView).setBorderColor(UiColor.white);
        ViewExtensions.wrapInHolder(this.frameView).setBorderWidth(1.5f);
        this.resizeKnob.setContentMode(Level2.MEDIUM);
        ViewExtensions.setClickableAndFocusable(this.resizeKnob, true);
        this.resizeKnob.setTag(123);
        ViewUtils.setImageFromId(R.drawable.photoeditorstickertextdelete, this.deleteButton);
        this.deleteButton.setOnClickListener(new ClickRouter(14, this));
        ViewExtensions.bringToFront(this, this.deleteButton);
        this.rotation = 0.0f;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final ClientView getClientView() {
        ClientView clientView;
        WeakReference<ClientView> weakReference = this.clientView;
        if (weakReference != null) {
            clientView = weakReference.get();
        } else {
            clientView = null;
        }
        return clientView;
    }

    public final ConstraintLayout getContentViewContainer() {
        return this.contentViewContainer;
    }

    public final float getContentViewRatio() {
        return this.contentViewRatio;
    }

    public final CommitCallback getDelegate() {
        CommitCallback commitCallback;
        WeakReference<CommitCallback> weakReference = this.delegate;
        if (weakReference != null) {
            commitCallback = weakReference.get();
        } else {
            commitCallback = null;
        }
        return commitCallback;
    }

    public final UIButton getDeleteButton() {
        return this.deleteButton;
    }

    public final ConstraintLayout getFrameView() {
        return this.frameView;
    }

    public final float getMargin() {
        return this.margin;
    }

    public final ImageOverlayView getParentView() {
        ImageOverlayView imageOverlayView;
        WeakReference<ImageOverlayView> weakReference = this.parentView;
        if (weakReference != null) {
            imageOverlayView = weakReference.get();
        } else {
            imageOverlayView = null;
        }
        return imageOverlayView;
    }

    public final UIImageView getResizeKnob() {
        return this.resizeKnob;
    }

    public final ResizePanState getResizePanState() {
        return this.resizePanState;
    }

    public final float getScale() {
        return this.scale;
    }

    public final CgPoint getViewCenter() {
        return this.viewCenter;
    }

    public final CgPoint getViewCenterPrecent() {
        return this.viewCenterPrecent;
    }

    public final float getViewHeight() {
        return this.viewHeight;
    }

    public final CgPoint getViewWHPrecent() {
        return this.viewWHPrecent;
    }

    public final float getViewWidth() {
        return this.viewWidth;
    }

    public final boolean get_active() {
        return this.active;
    }

    public final WeakReference<ClientView> get_clientView() {
        return this.clientView;
    }

    public final WeakReference<CommitCallback> get_delegate() {
        return this.delegate;
    }

    public final WeakReference<ImageOverlayView> get_parentView() {
        return this.parentView;
    }

    public final float get_rotation() {
        return this.rotation;
    }

    /**
     * Works on the knob's offset from this view's center, turned by the current rotation, so the
     * angle and distance are measured around the center whatever the overlay's tilt.
     */
    public final void handleTouch(MotionEvent motionEvent, CgPoint cgPoint) {
        Intrinsics.checkNotNullParameter(cgPoint, "translation");
        // On press, records the knob's angle in degrees, its position rotated about the view
        // center, its distance from that center, and the center itself.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            CgPoint centerPoint = ViewExtensions.getCenterPoint(this);
            double d12 = ViewExtensions.getCenterPoint(this.resizeKnob).x - ViewExtensions.getBoundsRect(this).width / 2.0d;
            double d11 = ViewExtensions.getCenterPoint(this.resizeKnob).y - ViewExtensions.getBoundsRect(this).height / 2.0d;
            double rotation2 = (((double) getRotation()) * 3.141592653589793d) / ((double) 180);
            double atan2 = Math.atan2(d11, d12) + rotation2;
            double d15 = Math.sqrt(d11 * d11 + d12 * d12);
            float f12 = (float) (atan2 * ((double) 180) / 3.141592653589793d);
            this.resizePanState = new ResizePanState(f12, new CgPoint(Double.valueOf((Math.cos(atan2) * d15) + centerPoint.x), Double.valueOf((Math.sin(atan2) * d15) + centerPoint.y)), (float) d15, centerPoint);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // On move, the knob center shifted by the drag translation gives the new offset; its
            // length sets the new size and its angle sets the rotation.
            CgPoint cgPoint2 = new CgPoint(Float.valueOf(ViewExtensions.getCenterPoint(this.resizeKnob).x + cgPoint.x), Float.valueOf(ViewExtensions.getCenterPoint(this.resizeKnob).y + cgPoint.y));
            double d18 = cgPoint2.x - ViewExtensions.getBoundsRect(this).width / 2.0d;
            double d17 = cgPoint2.y - ViewExtensions.getBoundsRect(this).height / 2.0d;
            double rotation3 = (((double) getRotation()) * 3.141592653589793d) / ((double) 180);
            double atan22 = Math.atan2(d17, d18) + rotation3;
            double distance = Math.sqrt((d17 * d17) + (d18 * d18));
            CgPoint newPoint = new CgPoint(Double.valueOf((Math.cos(atan22) * distance) + ViewExtensions.getCenterPoint(this).x), Double.valueOf((Math.sin(atan22) * distance) + ViewExtensions.getCenterPoint(this).y));
            float f15 = (float) (((double) 180) * atan22 / 3.141592653589793d);
            float r32 = (float) distance;
            // ratioAngle points along the client's diagonal, so sin and cos split the distance
            // into half-width and half-height, each padded by the margin and doubled. Example:
            // ratio 2 and distance 100 give width (89.4 + 10) * 2 = 198.9 and height (44.7 + 10) *
            // 2 = 109.4; neither is below 50, so the last branch keeps them.
            double ratioAngle = Math.atan2(this.contentViewRatio, 1.0d);
            double d20 = (double) r32;
            double d21 = (double) this.margin;
            double sin = ((Math.sin(ratioAngle) * d20) + d21) * 2.0d;
            double cos = ((Math.cos(ratioAngle) * d20) + d21) * 2.0d;
            double width = 50.0d;
            // Keep the smaller side at least 50 while preserving the content ratio
            if (sin >= cos && cos < 50.0d) {
                // Example: ratio 2 and distance 10 give 37.9 by 28.9, so the height becomes 50 and
                // the width (50 - 20) * 2 + 20 = 80.
                double d22 = this.margin * 2;
                sin = ((50.0d - d22) * this.contentViewRatio) + d22;
                cos = 50.0d;
                width = sin;
            } else if (sin < cos && sin < 50.0d) {
                // Here the width keeps its initial 50 and the height follows the ratio; ratio 0.5
                // gives (50 - 20) / 0.5 + 20 = 80.
                double d22 = this.margin * 2;
                cos = ((50.0d - d22) / this.contentViewRatio) + d22;
            } else {
                width = sin;
            }
            // Rotation is the drag angle minus the resting angle of the client's diagonal, so a
            // knob lying along that unrotated diagonal gives 0. Example: ratio 2 puts the diagonal
            // at about 0.464 rad; a drag to 0.464 + pi/2 gives pi/2, shown as 90 degrees.
            float f16 = (float) (atan22 - Math.atan2(1.0d, (double) this.contentViewRatio));
            this.rotation = f16;
            // Folds a result at or beyond one full turn back by a single turn, in either
            // direction.
            if (f16 >= 6.283185307179586d) {
                this.rotation = f16 - 6.2831855f;
            }
            float f18 = this.rotation;
            if (f18 <= -6.283185307179586d) {
                this.rotation = f18 + 6.2831855f;
            }
            this.viewWidth = (float) width;
            this.viewHeight = (float) cos;
            // The parent must still be reachable here. The new size is stored as fractions of the
            // parent's image frame because the parent's layout rebuilds the bounds from those
            // fractions, not from the pixel fields.
            ImageOverlayView parentView2 = getParentView();
            this.viewWHPrecent = new CgPoint(Float.valueOf(this.viewWidth / parentView2.getImageFrame().size().x), Float.valueOf(this.viewHeight / parentView2.getImageFrame().size().y));
            setRotation((float) ((this.rotation * 180.0f) / 3.141592653589793d));
            float f162 = (float) 2;
            // Bounds are recentred on the stored viewCenter, not on the touch point, so resizing
            // grows the overlay evenly around its middle.
            ViewExtensions.setBoundsRect(this, new CgRect(Float.valueOf(this.viewCenter.x - (this.viewWidth / f162)), Float.valueOf(this.viewCenter.y - (this.viewHeight / f162)), Float.valueOf(this.viewWidth), Float.valueOf(this.viewHeight)));
            requestLayout();
            // A move without a preceding press leaves no state, and the null check below throws.
            ResizePanState resizePanState2 = this.resizePanState;
            Intrinsics.checkNotNull(resizePanState2);
            this.resizePanState = new ResizePanState(f15, newPoint, r32, resizePanState2.center);
        }
    }

    /**
     * Shows or hides the frame, knob and delete button together; set_active changes only the flag
     * and leaves their visibility as it is.
     */
    public final void setActive(boolean z) {
        this.active = z;
        if (z) {
            ViewExtensions.setInvisible(this.frameView, false);
            ViewExtensions.setInvisible(this.resizeKnob, false);
            ViewExtensions.setInvisible(this.deleteButton, false);
            return;
        }
        ViewExtensions.setInvisible(this.frameView, true);
        ViewExtensions.setInvisible(this.resizeKnob, true);
        ViewExtensions.setInvisible(this.deleteButton, true);
    }

    public final void setClientView(ClientView clientView2) {
        if (clientView2 != null) {
            this.clientView = new WeakReference<>(clientView2);
        } else {
            this.clientView = null;
        }
    }

    public final void setContentViewContainer(ConstraintLayout constraintLayout) {
        Intrinsics.checkNotNullParameter(constraintLayout, "<set-?>");
        this.contentViewContainer = constraintLayout;
    }

    public final void setContentViewRatio(float f10) {
        this.contentViewRatio = f10;
    }

    public final void setDelegate(CommitCallback commitCallback) {
        if (commitCallback != null) {
            this.delegate = new WeakReference<>(commitCallback);
        } else {
            this.delegate = null;
        }
    }

    public final void setDeleteButton(UIButton uIButton) {
        Intrinsics.checkNotNullParameter(uIButton, "<set-?>");
        this.deleteButton = uIButton;
    }

    public final void setFrameView(ConstraintLayout constraintLayout) {
        Intrinsics.checkNotNullParameter(constraintLayout, "<set-?>");
        this.frameView = constraintLayout;
    }

    public final void setParentView(ImageOverlayView imageOverlayView) {
        if (imageOverlayView != null) {
            this.parentView = new WeakReference<>(imageOverlayView);
        } else {
            this.parentView = null;
        }
    }

    public final void setResizeKnob(UIImageView uIImageView) {
        Intrinsics.checkNotNullParameter(uIImageView, "<set-?>");
        this.resizeKnob = uIImageView;
    }

    public final void setResizePanState(ResizePanState resizePanState2) {
        this.resizePanState = resizePanState2;
    }

    public final void setScale(float f10) {
        this.scale = f10;
    }

    public final void setViewCenter(CgPoint cgPoint) {
        Intrinsics.checkNotNullParameter(cgPoint, "<set-?>");
        this.viewCenter = cgPoint;
    }

    public final void setViewCenterPrecent(CgPoint cgPoint) {
        Intrinsics.checkNotNullParameter(cgPoint, "<set-?>");
        this.viewCenterPrecent = cgPoint;
    }

    public final void setViewHeight(float f10) {
        this.viewHeight = f10;
    }

    public final void setViewWHPrecent(CgPoint cgPoint) {
        Intrinsics.checkNotNullParameter(cgPoint, "<set-?>");
        this.viewWHPrecent = cgPoint;
    }

    public final void setViewWidth(float f10) {
        this.viewWidth = f10;
    }

    public final void set_active(boolean z) {
        this.active = z;
    }

    public final void set_clientView(WeakReference<ClientView> weakReference) {
        this.clientView = weakReference;
    }

    public final void set_delegate(WeakReference<CommitCallback> weakReference) {
        this.delegate = weakReference;
    }

    public final void set_parentView(WeakReference<ImageOverlayView> weakReference) {
        this.parentView = weakReference;
    }

    public final void set_rotation(float f10) {
        this.rotation = f10;
    }
}
