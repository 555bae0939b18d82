/*
 * Packs many small callbacks into one Function1 whose id, fixed at construction, picks what invoke
 * does. Ids 0 and 1 turn an okhttp Response into a Decision. Ids 2 and 19 only check that their
 * argument is non-null. Every other id applies a fixed set of layout constraints to a
 * ConstraintMaker and returns Unit. Each branch casts its argument to the type it expects, so the
 * wrong type for an id fails with ClassCastException, and a null argument fails the Kotlin null
 * check before any constraint is set.
 */
package app.cloud2;

import alert.StyleBinding;
import alert2.ButtonConfig;
import app.grid.AssetCell;
import app.grid.PhotoGridFragment;
import app.revokedevice.RevokeDeviceCell;
import app.ui.ConstraintMaker;
import app.ui3.Decision;
import okhttp3.Response;
import java.net.HttpURLConnection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ConfigureAction implements Function1 {
    /**
     * Selects the switch branch in invoke; the class keeps no other state, so one instance gives
     * the same behaviour on every call.
     */
    public final int id;

    public ConfigureAction(int id) {
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Ids 0 to 20 have their own branches; any other value, negative ones included, falls to
        // the default branch and must then be given a ConstraintMaker.
        switch (this.id) {
            case 0:
                Response httpResponse = (Response) obj;
                Intrinsics.checkNotNullParameter(httpResponse, "response");
                int code = httpResponse.code();
                // Only 200 and 206 give Decision.allow; every other code, including other 2xx
                // codes such as 204, gives Decision.cancel. Example: 206 → allow, 404 → cancel.
                return (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) ? Decision.allow : Decision.cancel;
            case 1:
                Response httpResponse2 = (Response) obj;
                Intrinsics.checkNotNullParameter(httpResponse2, "response");
                int code2 = httpResponse2.code();
                // Same test as id 0, so ids 0 and 1 always return the same Decision for the same
                // response.
                return (code2 == HttpURLConnection.HTTP_OK || code2 == HttpURLConnection.HTTP_PARTIAL) ? Decision.allow : Decision.cancel;
            case 2:
                // The argument is only checked for null and otherwise ignored; the result is
                // always Unit.
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                return unit;
            case 3:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int mode = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.equalToParent();
                // Width is fixed at 1 while height is 0.55 times the parent's, with the view
                // anchored at the parent's top-left corner.
                constraintMaker.width.equalTo(1);
                constraintMaker.left.equalToParent();
                constraintMaker.height.matchParent().multipliedBy((float) 0.55d);
                return unit;
            case 4:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                int mode2 = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker2, "maker");
                // Ids 4, 6 and 7 apply the identical pair of rules: centered in the parent and the
                // same size as the parent.
                constraintMaker2.center.alignWithParent();
                constraintMaker2.size.matchParent();
                return unit;
            case 5:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                int mode3 = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                // Only the height is scaled from the parent; the width follows from pinning both
                // the left and the right edge to the parent.
                constraintMaker3.height.matchParent().multipliedBy((float) 0.08108108108108109d);
                constraintMaker3.top.equalToParent();
                constraintMaker3.left.equalToParent();
                constraintMaker3.right.equalToParent();
                return unit;
            case 6:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                int mode4 = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker4, "maker");
                constraintMaker4.center.alignWithParent();
                constraintMaker4.size.matchParent();
                return unit;
            case 7:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                int mode5 = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker5, "make");
                constraintMaker5.center.alignWithParent();
                constraintMaker5.size.matchParent();
                return unit;
            case 8:
                ConstraintMaker constraintMaker6 = (ConstraintMaker) obj;
                int mode6 = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker6, "maker");
                // A fixed 32 by 32 box centered in the parent; id 12 is the same with 30 by 30.
                constraintMaker6.width.equalTo(32);
                constraintMaker6.height.equalTo(32);
                constraintMaker6.center.alignWithParent();
                return unit;
            case 9:
                ConstraintMaker constraintMaker7 = (ConstraintMaker) obj;
                int mode7 = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker7, "make");
                // Left and right offsets have the same magnitude with opposite sign and go through
                // offsetBy with a double, while the bottom uses offset with an int.
                constraintMaker7.left.equalToParent().offsetBy(3.5d);
                constraintMaker7.right.equalToParent().offsetBy(-3.5d);
                constraintMaker7.bottom.equalToParent().offset(-2);
                constraintMaker7.height.matchParent().multipliedBy((float) 0.4594594594594595d);
                return unit;
            case 10:
                ConstraintMaker constraintMaker8 = (ConstraintMaker) obj;
                int mode8 = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker8, "maker");
                // size.equalTo sets both dimensions at once, here 24, while the right edge gets
                // offset -3 and the top is pinned with no offset.
                constraintMaker8.size.equalTo(24);
                constraintMaker8.right.equalToParent().offset(-3);
                constraintMaker8.top.equalToParent();
                return unit;
            case 11:
                ConstraintMaker constraintMaker9 = (ConstraintMaker) obj;
                int mode9 = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker9, "maker");
                // Ids 11 and 15 differ only in the right offset, -12 against -25; both center
                // vertically and pass -2 to size.equalTo.
                constraintMaker9.right.equalToParent().offset(-12);
                constraintMaker9.centerY.toParent();
                constraintMaker9.size.equalTo(-2);
                return unit;
            case 12:
                ConstraintMaker constraintMaker10 = (ConstraintMaker) obj;
                int mode10 = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker10, "maker");
                constraintMaker10.width.equalTo(30);
                constraintMaker10.height.equalTo(30);
                constraintMaker10.center.alignWithParent();
                return unit;
            case 13:
                ConstraintMaker constraintMaker11 = (ConstraintMaker) obj;
                int defaultMode = PhotoGridFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker11, "make");
                // Pins all four edges to the parent with no offsets; id 16 does the same and then
                // also passes -2 to size.equalTo.
                constraintMaker11.left.equalToParent();
                constraintMaker11.top.equalToParent();
                constraintMaker11.right.equalToParent();
                constraintMaker11.bottom.equalToParent();
                return unit;
            case 14:
                ConstraintMaker constraintMaker12 = (ConstraintMaker) obj;
                int type = RevokeDeviceCell.defaultType;
                Intrinsics.checkNotNullParameter(constraintMaker12, "maker");
                // Top and left get offsets 5 and 19, and bottom and right get the same amounts
                // negated.
                constraintMaker12.top.equalToParent().offset(5);
                constraintMaker12.left.equalToParent().offset(19);
                constraintMaker12.bottom.equalToParent().offset(-5);
                constraintMaker12.right.equalToParent().offset(-19);
                return unit;
            case 15:
                ConstraintMaker constraintMaker13 = (ConstraintMaker) obj;
                int type2 = RevokeDeviceCell.defaultType;
                Intrinsics.checkNotNullParameter(constraintMaker13, "maker");
                constraintMaker13.right.equalToParent().offset(-25);
                constraintMaker13.centerY.toParent();
                constraintMaker13.size.equalTo(-2);
                return unit;
            case 16:
                ConstraintMaker constraintMaker14 = (ConstraintMaker) obj;
                int type3 = RevokeDeviceCell.defaultType;
                Intrinsics.checkNotNullParameter(constraintMaker14, "maker");
                constraintMaker14.left.equalToParent();
                constraintMaker14.right.equalToParent();
                constraintMaker14.top.equalToParent();
                constraintMaker14.bottom.equalToParent();
                constraintMaker14.size.equalTo(-2);
                return unit;
            case 17:
                ConstraintMaker constraintMaker15 = (ConstraintMaker) obj;
                int type4 = RevokeDeviceCell.defaultType;
                Intrinsics.checkNotNullParameter(constraintMaker15, "maker");
                // Ids 17 and 18 share the left offset of 12; 17 anchors to the top with offset 8,
                // and 18 anchors to the bottom with offset -8.
                constraintMaker15.left.equalToParent().offset(12);
                constraintMaker15.top.equalToParent().offset(8);
                constraintMaker15.size.equalTo(-2);
                return unit;
            case 18:
                ConstraintMaker constraintMaker16 = (ConstraintMaker) obj;
                int type5 = RevokeDeviceCell.defaultType;
                Intrinsics.checkNotNullParameter(constraintMaker16, "maker");
                constraintMaker16.left.equalToParent().offset(12);
                constraintMaker16.bottom.equalToParent().offset(-8);
                constraintMaker16.size.equalTo(-2);
                return unit;
            case 19:
                StyleBinding styleBinding = (StyleBinding) obj;
                int type6 = RevokeDeviceCell.defaultType;
                // Like id 2 but for a StyleBinding: null-checked, then ignored.
                Intrinsics.checkNotNullParameter(styleBinding, "it");
                return unit;
            case 20:
                ConstraintMaker constraintMaker17 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker17, "maker");
                // A box of size 27, offset 17 from the parent's left edge and centered vertically.
                constraintMaker17.left.equalToParent().offset(17);
                constraintMaker17.size.equalTo(27);
                constraintMaker17.centerY.toParent();
                return unit;
            default:
                ConstraintMaker constraintMaker18 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker18, "make");
                // Centers a box of size 13 in the parent.
                constraintMaker18.center.alignWithParent();
                constraintMaker18.size.equalTo(13);
                return unit;
        }
    }
}
