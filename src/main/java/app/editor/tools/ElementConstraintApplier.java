/*
 * Places one watermark element inside the editor view through a constraint builder. invoke
 * receives a ConstraintMaker and reads the element's horizontal alignment to pin left, right or
 * centre-X, then its vertical alignment to pin top, bottom or centre-Y. Edge offsets become
 * margins after multiplication by the matching scale, and non-BOTH alignments add a width or
 * height ratio. The instance holds no mutable state, so the same applier can be passed to
 * makeConstraints once per layout.
 */
package app.editor.tools;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.watermark.WatermarkAlignment;
import app.watermark.WatermarkElement;
import com.bumptech.glide.MiscUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A Function1 so it can be handed straight to makeConstraints; invoke returns Unit.INSTANCE and
 * has no other result.
 */
public final class ElementConstraintApplier implements Function1 {
    /**
     * Picks the switch branch in invoke; any value other than 0 takes the default branch, which
     * applies the same rules.
     */
    public final int variant;
    public final WatermarkEditorView view;
    /**
     * Multiplies leftOffset and rightOffset; WatermarkEditorView passes its bounds width here, so
     * offsets act as fractions of that width.
     */
    public final float horizontalScale;
    /**
     * Multiplies topOffset and bottomOffset; WatermarkEditorView passes its bounds height, so
     * offsets act as fractions of that height.
     */
    public final float verticalScale;
    /**
     * Fields of this element are read on every invoke, so changes made to it before the next
     * layout are picked up.
     */
    public final WatermarkElement element;

    public ElementConstraintApplier(WatermarkElement element, WatermarkEditorView view, float horizontalScale, float verticalScale, int variant) {
        this.variant = variant;
        this.element = element;
        this.view = view;
        this.horizontalScale = horizontalScale;
        this.verticalScale = verticalScale;
    }

    @Override
    public final Object invoke(Object input) {
        switch (variant) {
            case 0:
                ConstraintMaker maker = (ConstraintMaker) input;
                // A null maker throws here before any constraint is touched.
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint bottomEdge = maker.bottom;
                ViewConstraint topEdge = maker.top;
                ViewConstraint rightEdge = maker.right;
                ViewConstraint leftEdge = maker.left;
                ViewConstraint heightConstraint = maker.height;
                ViewConstraint widthConstraint = maker.width;
                WatermarkElement current = this.element;
                WatermarkAlignment alignment = current.hAlignment;
                float bottomOffset = current.bottomOffset;
                float topOffset = current.topOffset;
                float rightOffset = current.rightOffset;
                float leftOffset = current.leftOffset;
                float height = current.height;
                float width = current.width;
                WatermarkAlignment vAlignment = current.vAlignment;
                WatermarkEditorView parent = view;
                // BOTH pins both horizontal edges and sets no width ratio, so the span comes only
                // from the two anchors; with leftOffset 0.1 and horizontalScale 400 the left
                // margin is 40.
                if (Intrinsics.areEqual(alignment, WatermarkAlignment.BOTH)) {
                    leftEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).left).setMargin(leftOffset * this.horizontalScale);
                    // The right margin is negated: rightOffset 0.05 at scale 400 passes -20 to
                    // setMargin.
                    rightEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).right).setMargin(-rightOffset * this.horizontalScale);
                } else if (Intrinsics.areEqual(alignment, WatermarkAlignment.LEFT)) {
                    leftEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).left).setMargin(leftOffset * this.horizontalScale);
                    // Width and height are not multiplied by the scales, unlike the offsets: they
                    // are shares of the editor view (percent sizing through applyRatio).
                    widthConstraint.connectTo(parent).applyRatio(width);
                } else if (Intrinsics.areEqual(alignment, WatermarkAlignment.RIGHT)) {
                    rightEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).right).setMargin(-rightOffset * this.horizontalScale);
                    widthConstraint.connectTo(parent).applyRatio(width);
                } else if (Intrinsics.areEqual(alignment, WatermarkAlignment.CENTER)) {
                    // CENTER sets no horizontal offset margin; only the centre line and the width
                    // ratio place the element.
                    maker.centerX.alignTo(parent);
                    widthConstraint.connectTo(parent).applyRatio(width);
                }

                // If hAlignment matched none of the four checks, including null, no horizontal
                // constraint was set above; the vertical chain runs regardless.
                if (Intrinsics.areEqual(vAlignment, WatermarkAlignment.BOTH)) {
                    topEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).top).setMargin(topOffset * this.verticalScale);
                    bottomEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).bottom).setMargin(-bottomOffset * this.verticalScale);
                } else if (Intrinsics.areEqual(vAlignment, WatermarkAlignment.TOP)) {
                    topEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).top).setMargin(topOffset * this.verticalScale);
                    heightConstraint.connectTo(parent).applyRatio(height);
                } else if (Intrinsics.areEqual(vAlignment, WatermarkAlignment.BOTTOM)) {
                    // As on the right edge, the bottom margin is negated: bottomOffset 0.1 at
                    // verticalScale 300 passes -30.
                    bottomEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).bottom).setMargin(-bottomOffset * this.verticalScale);
                    heightConstraint.connectTo(parent).applyRatio(height);
                } else if (Intrinsics.areEqual(vAlignment, WatermarkAlignment.CENTER)) {
                    maker.centerY.alignTo(parent);
                    heightConstraint.connectTo(parent).applyRatio(height);
                }
                // Unit.INSTANCE is the Function1 return value; callers use only the side effects
                // on the maker.
                return Unit.INSTANCE;
            // Reached for every variant other than 0, with the same edge, margin and ratio rules
            // as case 0.
            default:
                maker = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(maker, "maker");
                bottomEdge = maker.bottom;
                topEdge = maker.top;
                rightEdge = maker.right;
                leftEdge = maker.left;
                heightConstraint = maker.height;
                widthConstraint = maker.width;
                current = this.element;
                alignment = current.hAlignment;
                bottomOffset = current.bottomOffset;
                topOffset = current.topOffset;
                rightOffset = current.rightOffset;
                leftOffset = current.leftOffset;
                height = current.height;
                width = current.width;
                vAlignment = current.vAlignment;
                parent = view;
                if (Intrinsics.areEqual(alignment, WatermarkAlignment.BOTH)) {
                    leftEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).left).setMargin(leftOffset * this.horizontalScale);
                    rightEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).right).setMargin(-rightOffset * this.horizontalScale);
                } else if (Intrinsics.areEqual(alignment, WatermarkAlignment.LEFT)) {
                    leftEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).left).setMargin(leftOffset * this.horizontalScale);
                    widthConstraint.connectTo(parent).applyRatio(width);
                } else if (Intrinsics.areEqual(alignment, WatermarkAlignment.RIGHT)) {
                    rightEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).right).setMargin(-rightOffset * this.horizontalScale);
                    widthConstraint.connectTo(parent).applyRatio(width);
                } else if (Intrinsics.areEqual(alignment, WatermarkAlignment.CENTER)) {
                    maker.centerX.alignTo(parent);
                    widthConstraint.connectTo(parent).applyRatio(width);
                }

                if (Intrinsics.areEqual(vAlignment, WatermarkAlignment.BOTH)) {
                    topEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).top).setMargin(topOffset * this.verticalScale);
                    bottomEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).bottom).setMargin(-bottomOffset * this.verticalScale);
                } else if (Intrinsics.areEqual(vAlignment, WatermarkAlignment.TOP)) {
                    topEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).top).setMargin(topOffset * this.verticalScale);
                    heightConstraint.connectTo(parent).applyRatio(height);
                } else if (Intrinsics.areEqual(vAlignment, WatermarkAlignment.BOTTOM)) {
                    bottomEdge.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(parent).bottom).setMargin(-bottomOffset * this.verticalScale);
                    heightConstraint.connectTo(parent).applyRatio(height);
                } else if (Intrinsics.areEqual(vAlignment, WatermarkAlignment.CENTER)) {
                    maker.centerY.alignTo(parent);
                    heightConstraint.connectTo(parent).applyRatio(height);
                }
                return Unit.INSTANCE;
        }
    }
}
