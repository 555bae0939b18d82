/*
 * Immutable snapshot of a knob gesture: the angle in degrees, the knob's point rotated about the
 * center, its distance from the center, and that center. PanRotationView.handleTouch creates one
 * on each press and on each move.
 */
package app.editor.undo;

import app.editor2.ViewUtils;
import app.ui3.CgPoint;

import kotlin.jvm.internal.Intrinsics;

public final class ResizePanState {
    public final float angle;
    public final CgPoint point;
    public final float distance;
    public final CgPoint center;

    public ResizePanState(float f10, CgPoint cgPoint, float f11, CgPoint cgPoint2) {
        this.angle = f10;
        this.point = cgPoint;
        this.distance = f11;
        this.center = cgPoint2;
    }

    /**
     * Equal only when all four fields match. Floats are compared with Float.compare, so NaN equals
     * NaN but 0.0 and -0.0 differ.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResizePanState)) {
            return false;
        }
        ResizePanState resizePanState = (ResizePanState) obj;
        if (Float.compare(this.angle, resizePanState.angle) != 0 || !Intrinsics.areEqual((Object) this.point, (Object) resizePanState.point) || Float.compare(this.distance, resizePanState.distance) != 0 || !Intrinsics.areEqual((Object) this.center, (Object) resizePanState.center)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with the usual multiplier 31 so that equal states hash alike.
        return this.center.hashCode() + ViewUtils.addFloatHash((this.point.hashCode() + (Float.floatToIntBits(this.angle) * 31)) * 31, this.distance, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("PVPhotoEditorResizePanState(angle=");
        sb2.append(this.angle);
        sb2.append(", point=");
        sb2.append(this.point);
        sb2.append(", distance=");
        sb2.append(this.distance);
        sb2.append(", center=");
        sb2.append(this.center);
        sb2.append(')');
        return sb2.toString();
    }
}
