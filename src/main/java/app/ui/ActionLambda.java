/*
 * Bundles many small callbacks in one class, with actionId choosing which one runs. The
 * one-argument invoke mostly configures a layout ConstraintMaker by pinning edges, centering, or
 * sizing in raw pixels or dp, and then returns Unit. Kinds 4 and 5 act on an ImageDecoder instead:
 * kind 4 returns a Boolean media test and kind 5 returns the item's uri. Kinds 3 and 18 only
 * null-check a ButtonConfig. The no-argument invoke ignores actionId and runs the kind 12
 * rewarded-ad flow, reading the ad, item and host fields that the four-argument constructor sets.
 * PredicateAdapter wraps an instance and reads its one-argument result as a Boolean.
 */
package app.ui;

import alert2.ButtonConfig;
import app.sortoptions.LabelSeparatorCell;
import renralix.AlbumToolbarCell;
import renralix.SectionHeaderCell;
import cn.evnemex.pv.BottomToolbar;
import app.util.MathUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.album5.ImageDecoder;
import kotlin.Unit;

public final class ActionLambda implements Function1, kotlin.jvm.functions.Function0 {
    /**
     * Chooses the branch of invoke(Object). The no-argument invoke never reads it and always runs
     * the ad flow.
     */
    public final int actionId;
    /** Kind 12's rewarded ad, settings item and settings screen. */
    public Object ad, item, host;

    /**
     * Leaves ad, item and host null. That suits every invoke(Object) kind, since none of those
     * branches read these fields.
     */
    public ActionLambda(int actionId) {
        this.actionId = actionId;
    }

    /**
     * Used for the ad flow in invoke(). The three objects are stored as given, with no type or
     * null check until invoke() casts them.
     */
    public ActionLambda(Object ad, Object item, Object host, int actionId) {
        this.actionId = actionId;
        this.ad = ad;
        this.item = item;
        this.host = host;
    }

    /**
     * Kind 12 (Nearby Drop in the settings, renralix.SuspendWork 5): the waiting alert is gone, so the
     * loaded rewarded ad shows; closed with its reward earned, or unable to show, the item opens its
     * screen (showDialog); closed early, the settings screen counts as shown again.
     */
    @Override
    public final Unit invoke() {
        // The casts happen here, before the ad call. The ad must be non-null because its method is
        // called directly on it. Both callbacks capture settingsItem and settings as final locals
        // so they can reach them when the ad finishes later.
        final app.ui.menu.SettingsItem settingsItem = (app.ui.menu.SettingsItem) item;
        final app.settings.SettingsViewController settings = (app.settings.SettingsViewController) host;
        ((cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder) ad).showRewardedInterstitialAd(new app.ads.AdCallback() {
            @Override
            public void onLoadingChanged(boolean earned) {
                if (earned) {
                    settingsItem.showDialog();
                } else {
                    settings.visible = true;
                }
            }

            @Override
            public void onErrorMessage(String message) {
                // The error message is not used. A failed show falls back to opening the item's
                // screen, the same as an earned reward.
                settingsItem.showDialog();
            }
        });
        // Returning Unit.INSTANCE is what lets this method satisfy Function0.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = obj;
        Unit unit = Unit.INSTANCE;
        // Each case casts obj to the type that kind expects, so a mismatched argument raises
        // ClassCastException. checkNotNullParameter then throws for null, using the given
        // parameter name. Any id without its own case, including negatives and ids above 28,
        // reaches default, which pins all four edges to the parent like kinds 0, 21, 24 and 25.
        switch (actionId) {
            case 0:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int i = BottomToolbar.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.edges.equalToParent();
                return unit;
            case 1:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker2, "make");
                // Kinds 1, 9, 13, 14, 16, 17 and 19 all center on the parent and match the
                // superview's size; they differ only in call order.
                constraintMaker2.center.equalToParent();
                constraintMaker2.size.matchSuperview();
                return unit;
            case 2:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                constraintMaker3.left.equalToSuperview();
                constraintMaker3.top.equalToSuperview();
                constraintMaker3.bottom.equalToSuperview();
                constraintMaker3.right.equalToSuperview();
                return unit;
            case 3:
                // Kinds 3 and 18 do nothing beyond rejecting a null ButtonConfig, so they act as
                // empty callbacks that still return Unit.
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                return unit;
            case 4:
                ImageDecoder imageDecoder = (ImageDecoder) obj;
                int defaultValue = SystemUiFragment.DEFAULT_VALUE;
                // Kind 4 is a media filter. It returns true when the decoder is an image or a
                // video and false for anything else. The value is autoboxed to Boolean, which
                // PredicateAdapter's cast depends on.
                if (!imageDecoder.isImage() && !imageDecoder.isVideo()) {
                    return false;
                }
                return true;
            case 5:
                ImageDecoder imageDecoder2 = (ImageDecoder) obj;
                int defaultValue2 = SystemUiFragment.DEFAULT_VALUE;
                return imageDecoder2.getUri(); // the item's content uri (requestDeletePermission maps the items to uris)
            case 6:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                int i2 = MetaJsonFolderContinuation.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker4, "maker");
                constraintMaker4.width.matchSuperview();
                constraintMaker4.centerX.alignToSuperview();
                constraintMaker4.top.equalToSuperview();
                // Kind 6 gives full width, horizontal centering and a top pin, with height set to
                // matchSuperview() multiplied by 0.623; for a parent 1000 tall, that is 623.
                constraintMaker4.height.matchSuperview().multipliedBy((float) 0.623);
                return unit;
            case 7:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                int i3 = MetaJsonFolderContinuation.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker5, "maker");
                ViewConstraint widthConstraint = constraintMaker5.width;
                // Kinds 7 and 8 pass -2 to both width and height and center on the parent. The two
                // kinds differ only in the order of these calls.
                float em = -2;
                widthConstraint.setMargin(em);
                constraintMaker5.height.setMargin(em);
                constraintMaker5.center.equalToParent();
                return unit;
            case 8:
                ConstraintMaker constraintMaker6 = (ConstraintMaker) obj;
                int i4 = MetaJsonFolderContinuation.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker6, "maker");
                constraintMaker6.center.equalToParent();
                ViewConstraint widthConstraint2 = constraintMaker6.width;
                float em2 = -2;
                widthConstraint2.setMargin(em2);
                constraintMaker6.height.setMargin(em2);
                return unit;
            case 9:
                ConstraintMaker constraintMaker7 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker7, "make");
                constraintMaker7.size.matchSuperview();
                constraintMaker7.center.equalToParent();
                return unit;
            case 10:
                ConstraintMaker constraintMaker8 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker8, "make");
                constraintMaker8.center.equalToParent();
                // Kinds 10 and 11 center a box whose size is converted from 72 dp and 50 dp
                // respectively. The box scales with screen density, unlike the raw numbers used by
                // kinds 20, 22 and 23.
                constraintMaker8.size.setMargin(MathUtils.dpToPx(72));
                return unit;
            case 11:
                ConstraintMaker constraintMaker9 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker9, "make");
                constraintMaker9.center.equalToParent();
                constraintMaker9.size.setMargin(MathUtils.dpToPx(50));
                return unit;
            case 12:
                ConstraintMaker constraintMaker10 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker10, "maker");
                // Kinds 12 and 15 are identical: 76 dp width and height, centered. This kind 12
                // branch belongs to the one-argument path and is unrelated to the ad flow in
                // invoke().
                constraintMaker10.width.setMargin(MathUtils.dpToPx(76));
                constraintMaker10.height.setMargin(MathUtils.dpToPx(76));
                constraintMaker10.center.equalToParent();
                return unit;
            case 13:
                ConstraintMaker constraintMaker11 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker11, "make");
                constraintMaker11.center.equalToParent();
                constraintMaker11.size.matchSuperview();
                return unit;
            case 14:
                ConstraintMaker constraintMaker12 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker12, "make");
                constraintMaker12.center.equalToParent();
                constraintMaker12.size.matchSuperview();
                return unit;
            case 15:
                ConstraintMaker constraintMaker13 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker13, "maker");
                constraintMaker13.width.setMargin(MathUtils.dpToPx(76));
                constraintMaker13.height.setMargin(MathUtils.dpToPx(76));
                constraintMaker13.center.equalToParent();
                return unit;
            case 16:
                ConstraintMaker constraintMaker14 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker14, "make");
                constraintMaker14.center.equalToParent();
                constraintMaker14.size.matchSuperview();
                return unit;
            case 17:
                ConstraintMaker constraintMaker15 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker15, "make");
                constraintMaker15.center.equalToParent();
                constraintMaker15.size.matchSuperview();
                return unit;
            case 18:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj2, "it");
                return unit;
            case 19:
                ConstraintMaker constraintMaker16 = (ConstraintMaker) obj2;
                Intrinsics.checkNotNullParameter(constraintMaker16, "maker");
                constraintMaker16.size.matchSuperview();
                constraintMaker16.center.equalToParent();
                return unit;
            case 20:
                ConstraintMaker constraintMaker17 = (ConstraintMaker) obj2;
                int i5 = LabelSeparatorCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(constraintMaker17, "maker");
                // Kind 20 insets the view 16 from the left and right, sets its height to 1, and
                // places it 8 above the bottom. The right and bottom offsets are negative because
                // they move inward from those edges.
                constraintMaker17.left.equalToSuperview().offset(16);
                constraintMaker17.right.equalToSuperview().offset(-16);
                constraintMaker17.height.setMargin(1);
                constraintMaker17.bottom.equalToSuperview().offset(-8);
                return unit;
            case 21:
                ConstraintMaker constraintMaker18 = (ConstraintMaker) obj2;
                Intrinsics.checkNotNullParameter(constraintMaker18, "make");
                constraintMaker18.edges.equalToParent();
                return unit;
            case 22:
                ConstraintMaker constraintMaker19 = (ConstraintMaker) obj2;
                Intrinsics.checkNotNullParameter(constraintMaker19, "make");
                constraintMaker19.top.equalToSuperview();
                constraintMaker19.centerX.alignToSuperview();
                constraintMaker19.height.setMargin(24);
                // Kind 22 pins to the top and centers horizontally. It then passes 24 to height
                // and afterwards -2 to size, in that order.
                constraintMaker19.size.setMargin(-2);
                return unit;
            case 23:
                ConstraintMaker constraintMaker20 = (ConstraintMaker) obj2;
                Intrinsics.checkNotNullParameter(constraintMaker20, "make");
                // Kind 23 offsets the left edge by a raw 25, whereas kind 26 uses dpToPx(25). The
                // two match only at a density where one dp equals one pixel.
                constraintMaker20.left.equalToSuperview().offset(25);
                constraintMaker20.centerY.alignToSuperview();
                return unit;
            case 24:
                ConstraintMaker constraintMaker21 = (ConstraintMaker) obj2;
                Intrinsics.checkNotNullParameter(constraintMaker21, "make");
                constraintMaker21.edges.equalToParent();
                return unit;
            case 25:
                ConstraintMaker constraintMaker22 = (ConstraintMaker) obj2;
                Intrinsics.checkNotNullParameter(constraintMaker22, "make");
                constraintMaker22.edges.equalToParent();
                return unit;
            case 26:
                ConstraintMaker constraintMaker23 = (ConstraintMaker) obj2;
                int i6 = AlbumToolbarCell.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(constraintMaker23, "make");
                constraintMaker23.left.equalToSuperview().offset(MathUtils.dpToPx(25));
                constraintMaker23.centerY.alignToSuperview();
                return unit;
            case 27:
                ConstraintMaker constraintMaker24 = (ConstraintMaker) obj2;
                int i7 = AlbumToolbarCell.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(constraintMaker24, "make");
                constraintMaker24.left.equalToSuperview().offset(MathUtils.dpToPx(20));
                // Kind 27 places a 24 dp box 20 dp from the left, vertically centered.
                constraintMaker24.size.setMargin(MathUtils.dpToPx(24));
                constraintMaker24.centerY.alignToSuperview();
                return unit;
            case 28:
                ConstraintMaker constraintMaker25 = (ConstraintMaker) obj2;
                int i8 = SectionHeaderCell.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(constraintMaker25, "make");
                constraintMaker25.left.equalToSuperview().offset(MathUtils.dpToPx(25));
                // Kind 28 fills the height and insets both sides by 25 dp. The right offset is
                // negated so that it moves inward, the same way kind 20 handles its right edge.
                constraintMaker25.right.equalToSuperview().offset(-MathUtils.dpToPx(25));
                constraintMaker25.top.equalToSuperview();
                constraintMaker25.bottom.equalToSuperview();
                return unit;
            default:
                ConstraintMaker constraintMaker26 = (ConstraintMaker) obj2;
                Intrinsics.checkNotNullParameter(constraintMaker26, "make");
                constraintMaker26.edges.equalToParent();
                return unit;
        }
    }
}
