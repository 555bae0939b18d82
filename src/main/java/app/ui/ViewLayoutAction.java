/*
 * Builds a one-argument Kotlin callback that receives a ConstraintMaker and sets a view's size and
 * position, with kind choosing one of three layouts. Kind 1 gives a view a fixed width, centers it
 * horizontally and pins its top by one of two optional offsets; kind 2 places a bar of the
 * toolbar's selected height on the bottom of a collection view; any other kind centers a view
 * horizontally and pins its bottom to the fragment's safe-area guide. Values held in Ref wrappers
 * are read when the callback runs, not when it is built, so they may be set after construction.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.UICollectionView;

import alert2.AlertViewController;
import app.blur.BlurToolBar;
import app.passcode.PasswordFragment;
import app.media3.PlaybackHelper;
import app.ui2.AssetPageFragment;
import app.ui3.CgRect;
import app.ui3.ViewExtensions;

public final class ViewLayoutAction implements kotlin.jvm.functions.Function1 {
    public final Object subject;
    public final Object anchor;
    public final Object reference;
    public final float dimension;
    public final int kind;

    /**
     * General constructor; reference must be an kotlin.jvm.internal.Ref.ObjectRef whatever the kind, since it is stored
     * there.
     */
    public ViewLayoutAction(float f, Object obj, Object obj2, kotlin.jvm.internal.Ref.ObjectRef objectRef, int i) {
        this.kind = i;
        this.subject = obj;
        this.anchor = obj2;
        this.reference = objectRef;
        this.dimension = f;
    }

    @Override
    public final Object invoke(Object obj) {
        // The general constructor only suits kinds 1 and 2: any other kind reaches the last
        // branch, which casts reference to PasswordFragment.
        int i = this.kind;
        if (i == 1) {
            Float f2 = (Float) this.subject;
            Float f3 = (Float) this.anchor;
            kotlin.jvm.internal.Ref.ObjectRef viewRef = (kotlin.jvm.internal.Ref.ObjectRef) this.reference;
            ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
            int i2 = AlertViewController.DEFAULT_SIZE;
            constraintMaker2.getClass();
            ViewConstraint top = constraintMaker2.top;
            constraintMaker2.height.equalToConstant(-2);
            constraintMaker2.width.equalToConstant(this.dimension);
            constraintMaker2.centerX.centerInSuperview();
            // The superview offset wins when both are given; with both null the top stays
            // unconstrained and only height, width and centering apply.
            if (f2 != null) {
                top.equalToSuperview().offset(f2.floatValue());
            } else if (f3 != null) {
                Object view = viewRef.element;
                top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x((View) view).g).offset(f3.floatValue());
            }
            return kotlin.Unit.INSTANCE;
        }
        if (i == 2) {
            BlurToolBar toolBar = (BlurToolBar) this.subject;
            UICollectionView collectionView = (UICollectionView) this.anchor;
            kotlin.jvm.internal.Ref.ObjectRef rectRef = (kotlin.jvm.internal.Ref.ObjectRef) this.reference;
            ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
            constraintMaker3.getClass();
            constraintMaker3.width.equalToConstant(this.dimension);
            constraintMaker3.height.equalToConstant(toolBar.selectedBarHeight);
            constraintMaker3.bottom.equalToView(collectionView);
            // The leading edge is offset from the collection view's by the x origin of the rect in
            // rectRef, so an origin of 40 gives an offset of 40.
            constraintMaker3.leading.equalToView(collectionView).offset(((CgRect) rectRef.element).origin().x);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Ref.FloatRef heightRef = (kotlin.jvm.internal.Ref.FloatRef) this.subject;
        AssetPageFragment assetPageFragment = (PasswordFragment) this.reference;
        kotlin.jvm.internal.Ref.FloatRef insetRef = (kotlin.jvm.internal.Ref.FloatRef) this.anchor;
        ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
        PlaybackHelper playbackHelper = PasswordFragment.cache;
        constraintMaker4.getClass();
        constraintMaker4.width.equalToConstant(this.dimension);
        constraintMaker4.height.equalToConstant(heightRef.element);
        constraintMaker4.centerX.centerInSuperview();
        // The inset is negated, so an inset of 16 gives an offset of -16 from the safe-area
        // bottom.
        constraintMaker4.bottom.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(assetPageFragment.getAssetView().getSafeAreaLayoutGuide()).g).offset(-insetRef.element);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Fixes the kind at 3, which takes the last branch of invoke, and stores the fragment in
     * reference as that branch expects.
     */
    public ViewLayoutAction(float dimension, kotlin.jvm.internal.Ref.FloatRef heightRef, PasswordFragment fragment, kotlin.jvm.internal.Ref.FloatRef insetRef) {
        this.kind = 3;
        this.dimension = dimension;
        this.subject = heightRef;
        this.reference = fragment;
        this.anchor = insetRef;
    }
}
