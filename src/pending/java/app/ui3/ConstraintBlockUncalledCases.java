// ConstraintBlock's kind 8 (the drag image's badge, placed by the thumbnail it was dragged from,
// for AlbumDragCallback, the older album screen's asset drag). Only app/album2/AlbumFragment.kt
// (another version's album screen, out of the build) creates AlbumDragCallback, and no caller passes
// kind 8 (Java `new ConstraintBlock(8, ..)`, Kotlin `ConstraintBlock(8, ..)`, nor through the names
// repointed to it). The case is moved here unchanged from ConstraintBlock.java, with the import only
// it used. Nothing creates it; this file stays out of the build (see the README).
// Kind 4: a crop view's frame (CropView2's size at a ConstraintFlags point); no caller passes 4.
package app.ui3;

import app.crop.touch.CropView2;
import android.view.View;
import app.album2.AlbumDragCallback;
import app.ui.ConstraintMaker;
import app.util.MathUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Offers the two cases as one static invoke taking the kind and three objects. Any other kind does
 * nothing and returns Unit.
 */
public final class ConstraintBlockUncalledCases {
    public static Object invoke(int kind, Object first, Object second, Object input) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Kind 8 expects the drag callback first, the source thumbnail view second and the
            // maker as input; wrong types throw ClassCastException.
            case 8: {
                AlbumDragCallback dragger = (AlbumDragCallback) first;
                View thumbnail = (View) second;
                ConstraintMaker maker = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.size.setMargin(1);
                // Left and bottom are tied to the drag image and offset by the thumbnail's bounds
                // plus dp(10). For example, a thumbnail whose left is 40 gives a left offset of 40
                // + dp(10).
                maker.left.connectSideTo(dragger.dragImage).offsetBy(ViewExtensions.getBoundsRect(thumbnail).left + MathUtils.dp(10));
                maker.bottom.connectSideTo(dragger.dragImage).offsetBy(ViewExtensions.getBoundsRect(thumbnail).bottom + MathUtils.dp(10));
                return unit;
            }
            case 4: {
                ConstraintFlags flags = (ConstraintFlags) first;
                CropView2 cropView = (CropView2) second;
                ConstraintMaker make = (ConstraintMaker) input;
                Intrinsics.checkNotNullParameter(make, "maker");
                // Kind 4 places the maker at flags.point() and sizes it to the crop view's stored
                // width and height. point() is called once per axis.
                make.left.setMargin(flags.point().x);
                make.top.setMargin(flags.point().y);
                make.width.setMargin(cropView.cropViewWidth);
                make.height.setMargin(cropView.cropViewHeight);
                return unit;
            }
            default:
                return unit;
        }
    }
}
