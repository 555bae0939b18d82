/*
 * Holds a gradient's colours, its stop locations and its GradientDrawable orientation, with value
 * equality so that equal descriptors compare and hash alike.
 */
package app.ui3;

import android.graphics.drawable.GradientDrawable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GradientDescriptor {
    public final List colors;
    public final List<Float> locations;
    public final GradientDrawable.Orientation orientation;

    public GradientDescriptor(List colors, List locations, GradientDrawable.Orientation orientation) {
        Intrinsics.checkNotNullParameter(orientation, "orientation");
        this.colors = colors;
        this.locations = locations;
        this.orientation = orientation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GradientDescriptor)) return false;
        GradientDescriptor that = (GradientDescriptor) other;
        // Intrinsics.areEqual compares null-safely through equals, so two lists with the same
        // elements in the same order match.
        if (!Intrinsics.areEqual(colors, that.colors)) return false;
        if (!Intrinsics.areEqual(locations, that.locations)) return false;
        return orientation == that.orientation;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the same order as equals, multiplying by 31 at each step. It
        // calls hashCode on colors and locations directly, so both must be non-null when hashed.
        int result = colors.hashCode();
        result = result * 31 + locations.hashCode();
        result = result * 31 + orientation.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "PVGradientDescriptor(colors=" + colors + ", locations=" + locations + ", orientation=" + orientation + ")";
    }
}
