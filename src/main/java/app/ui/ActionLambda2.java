/*
 * Packs many small callbacks into one PageHost: each instance pairs a caseId with one captured
 * object, and invoke casts both that object and its argument to the types its case expects. Most
 * cases are layout blocks that receive a ConstraintMaker and pin a view's edges, size and centre
 * relative to its parent or a sibling view. Other cases dismiss dialogs before running a stored
 * callback, record settings and analytics, forward sort, switch or button-state changes, or decide
 * whether to bind a cloud membership. A caseId paired with a captured object or argument of the
 * wrong type fails with a ClassCastException at the cast. Apart from the two final fields, no
 * state is kept between calls.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import renralix.AlbumStackCell;
import renralix.AlbumTitleStackView;
import renralix.AlbumToolbarCell;
import app.album.AlbumListSection;
import app.album.AlbumsLayoutFragment;
import app.brabetix.AlbumPasswordDialog;
import app.brabetix.UnlockCodeTask;
import alert2.ButtonConfig;
import com.dropbox.core.v2.DbxRawClientV2;
import com.dropbox.core.DbxHost;
import app.billing.BillingManager;
import app.billing.MembershipInfo;
import app.zalterel.SyncAction;
import kotlin.jvm.internal.Intrinsics;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudUserInfo;
import app.cloud.drive.BoxCloudService;
import clouddrive.BoxUserInfo;
import app.cloud.drive.DropboxCloudService;
import app.cloud.ui.CloudLoginFragment;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.collections.MapsKt;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.ControlSize;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.PairedLists;
import app.ui3.TintedSwitch;
import app.ui3.WeightedLabel;
import kotlin.Unit;
import kotlin.Pair;
import app.gesture.DataUpdateController;
import datetime.DateCompare;
import app.album5.ImageDecoder;
import app.util.MathUtils;
import app.photo.util.AppFlags;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import okhttp3.Response;
import logging.Logger2;
import logging.AppLogger;
import app.jobs.AndroidMembershipFragment;
import app.jobs.RestorePurchasesFragment;
import app.ui.menu.ActionItem;
import app.ui.menu.SettingsItem;
import timing.Delays;
import app.prefs.AppPrefs;
import app.settings.ButtonRowHolder;
import app.settings.PvCheckViewHolder;
import app.settings.DeleteAccountFragment;
import app.settings.SettingsViewController;
import app.settings.ThemePickerFragment;
import app.settings3.SlideMusicFragment;
import app.settings3.StyleHolder;
import app.gallery.DateSortBar;
import app.gallery.SortBar;
import app.gallery.SortBarDelegate;
import app.sortoptions.FileSortOrder;
import app.auth.TokenStore;
import collection.CellHolder;
import app.ui2.ToolbarFragment;
import app.editor.undo.ZoomImageLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.ref.Reference;
import java.util.Date;
import java.util.List;

public final class ActionLambda2 implements PageHost {
    /**
     * Selects which branch of invoke runs; values with no matching case run nothing.
     */
    public final int caseId;
    /**
     * The object each case works on; its runtime type must match the cast made by the chosen case,
     * for example a LandingFragment for case 1 or a File for case 18.
     */
    public final Object captured;

    public ActionLambda2(int caseId, Object captured) {
        this.caseId = caseId;
        this.captured = captured;
    }

    // Several unrelated callbacks share this class; caseId selects the one to run.
    @Override
    public final Object invoke(Object arg) {
        int caseId = this.caseId;
        // Read only by case 22's log line, where it is the value printed for isExpired when the
        // expiry check passes.
        boolean expiredWhenPast = true;
        // Holds case 22's product id for logging; it stays null when the id equals the empty
        // string, so the log then prints null.
        String text = null;
        Unit unit = Unit.INSTANCE;
        Object captured = this.captured;
        // Every case returns the shared Unit instance, so callers must not read meaning from
        // the return value; an unknown caseId falls through to the default layout case.
        switch (caseId) {
            case 0: {
                DataUpdater cloudMainViewController = (DataUpdater) captured;
                ButtonConfig buttonConfig = (ButtonConfig) arg;
                // The alert is dismissed before the stored callback is invoked; the tapped
                // ButtonConfig argument is not read.
                cloudMainViewController.alertController.dismiss();
                // the start goes on once the data is decrypted
                cloudMainViewController.callback.invoke();
                return unit;
            }
            case 1: {
                LandingFragment landingFragment = (LandingFragment) captured;
                // Unboxing the argument means a null argument throws here, before any preference
                // is written.
                boolean dontShowAgain = (Boolean) arg;
                int defaultIndex = LandingFragment.DEFAULT_INDEX;
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                Date date = new Date();
                SharedPreferences prefs = AppPrefs.prefs;
                // The completion time is written whatever the answer; the permanent-dismissal flag
                // is added only when dontShowAgain is true.
                SharedPreferences.Editor editor = prefs.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the date is already readable when onLandingDone runs.
                CommonUtilKt.putDateOrRemove(editor, "SETTING_DATA_EDU_COMPLETED_AT", date).apply();
                if (dontShowAgain) {
                    AsyncUtils.putBoolean(prefs, "SETTING_DATA_EDU_PERMANENTLY_DISMISSED", true);
                }
                Logger2 logger2 = Analytics.eventSink;
                // Example: a fragment whose params report isPostPassword, with the box ticked,
                // logs data_edu_completed with source=post_password and dont_show_again=yes.
                String source = landingFragment.getParams().isPostPassword() ? "post_password" : "onboarding";
                Pair sourcePair = new Pair("source", source);
                String answer = dontShowAgain ? "yes" : "no";
                CommonUtilKt.logAnalyticsEvent("data_edu_completed", MapsKt.mapOf(sourcePair, new Pair("dont_show_again", answer)));
                landingFragment.onLandingDone();
                return unit;
            }
            case 2: {
                MetaJsonFolderContinuation metaJsonFolderContinuation = (MetaJsonFolderContinuation) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                int defaultStyle = MetaJsonFolderContinuation.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Pins the view's top to the anchor view's bottom and stretches it down to the
                // parent's bottom across the full width, centred, with a size margin of 0.
                maker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(metaJsonFolderContinuation.getAnchorView()).bottom);
                maker.bottom.connectSideToParent();
                maker.width.matchParent();
                maker.centerX.alignWithParent();
                maker.size.setMargin(0);
                return unit;
            }
            case 3: {
                AlbumToolbarCell albumToolbarCell = (AlbumToolbarCell) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                int viewType = AlbumToolbarCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker, "make");
                // Places the view 2 dp after the leading view's trailing edge, vertically centred;
                // this block sets no trailing or width constraint.
                maker.leading.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(albumToolbarCell.leadingView).trailing).offset(MathUtils.dpToPixels(2));
                maker.centerY.alignWithParent();
                return unit;
            }
            case 4: {
                AlbumStackCell albumStackCell = (AlbumStackCell) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                int viewType = AlbumStackCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker, "make");
                // The view spans from 8 dp past the leading view's trailing edge to the parent's
                // trailing edge offset by 20 dp, so its width is whatever lies between them.
                maker.leading.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(albumStackCell.leadingView).trailing).offset(MathUtils.dpToPixels(8));
                maker.trailing.connectSideToParent().offset(MathUtils.dpToPixels(20));
                maker.centerY.alignWithParent();
                return unit;
            }
            case 5: {
                AlbumTitleStackView albumTitleStackView = (AlbumTitleStackView) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                Intrinsics.checkNotNullParameter(maker, "make");
                // Sits after the title label's trailing edge and runs to the parent's trailing
                // edge; the offset 10 and margin 15 are passed as given, not through dpToPixels.
                maker.leading.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(albumTitleStackView.titleView.getTitleLabel()).trailing).offset(10);
                maker.size.setMargin(15);
                maker.trailing.connectSideToParent();
                maker.centerY.alignWithParent();
                return unit;
            }
            case 6: {
                SortBar sortBar = (DateSortBar) captured;
                FileSortOrder fileSortOrder = (FileSortOrder) arg;
                // A null sort order is ignored; otherwise it reaches the delegate only while the
                // reference still holds one, so a cleared or missing delegate is skipped without
                // error.
                if (fileSortOrder != null) {
                    Reference delegateRef = sortBar.delegateRef;
                    if (delegateRef != null) {
                        SortBarDelegate sortBarDelegate = (SortBarDelegate) delegateRef.get();
                        if (sortBarDelegate != null) {
                            sortBarDelegate.onSortOptionChanged(fileSortOrder);
                        }
                    }
                }
                return unit;
            }
            case 7: {
                AlbumPasswordDialog albumPasswordDialog = (AlbumPasswordDialog) captured;
                String code = (String) arg;
                // A non-null code schedules the task that receives the code, and a null code
                // schedules UnlockCodeTask instead; both wait the same delay of 1000 before
                // running.
                if (code != null) {
                    Delays.runAfter(1000L, new MultiActionTask(5, albumPasswordDialog, code));
                } else {
                    Delays.runAfter(1000L, new UnlockCodeTask(albumPasswordDialog, 0));
                }
                return unit;
            }
            case 8: {
                ActionDispatcher actionDispatcher = (ActionDispatcher) captured;
                List list = (List) arg;
                Intrinsics.checkNotNullParameter(list, "it");
                // The whole list goes to the dispatcher in one call; the check above throws on a
                // null list instead of dispatching.
                actionDispatcher.dispatch(list);
                return unit;
            }
            case 9: {
                ControlSize controlSize = (ControlSize) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // A full-width band pinned to the parent's bottom and centred horizontally, its
                // height taken from controlSize.inset after dp conversion.
                maker.width.matchParent();
                maker.height.setMargin(MathUtils.dpToPixelsFloat(controlSize.inset)); // the non-compact style's band height (inferred)
                maker.bottom.connectSideToParent();
                maker.centerX.alignWithParent();
                return unit;
            }
            case 10: {
                DataUpdateController dataUpdateController = (DataUpdateController) captured;
                ButtonConfig buttonConfig = (ButtonConfig) arg;
                // The progress dialog is dismissed before updateSource is invoked; the
                // ButtonConfig argument is not read.
                dataUpdateController.progressDialog.dismiss();
                // the start goes on (step 1) once the data is updated
                dataUpdateController.updateSource.invoke();
                return unit;
            }
            case 11: {
                AlbumListSection albumListSection = (AlbumListSection) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                List items = AlbumListSection.ITEMS;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Vertically centred on anchorView and 16 dp in from the parent's leading edge;
                // width and height both get the same wrapContent value of -2.
                maker.centerY.alignWith(albumListSection.anchorView);
                maker.leading.connectSideToParent().offset(MathUtils.dpToPixels(16));
                ViewConstraint width = maker.width;
                float wrapContent = -2;
                width.setMargin(wrapContent);
                maker.height.setMargin(wrapContent);
                return unit;
            }
            case 12: {
                AlbumsLayoutFragment albumsLayoutFragment = (AlbumsLayoutFragment) captured;
                ButtonConfig buttonConfig = (ButtonConfig) arg;
                int layoutCount = AlbumsLayoutFragment.LAYOUT_COUNT;
                // Only the non-null check touches the button; the event is logged before the
                // membership screen is chosen.
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                Logger2 logger2 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("change_album_layout_ok", null);
                // The screen depends on the store name: one store gets RestorePurchasesFragment,
                // every other store gets AndroidMembershipFragment.
                ToolbarFragment membershipFragment = "AliWei".equals(BillingManager.STORE_NAME) ? new RestorePurchasesFragment() : new AndroidMembershipFragment();
                // The membership screen starts with its navigation bar hidden.
                membershipFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment(albumsLayoutFragment, membershipFragment, null, null, null, 62);
                return unit;
            }
            case 13: {
                ButtonConfig buttonConfig = (ButtonConfig) captured;
                boolean enabled = (Boolean) arg;
                int sectionCount = DeleteAccountFragment.SECTION_COUNT;
                // Copies the boolean argument onto the captured button, so false disables it and
                // true enables it.
                buttonConfig.setEnabled(enabled);
                return unit;
            }
            case 14: {
                PvCheckViewHolder pvCheckViewHolder = (PvCheckViewHolder) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                int flags = PvCheckViewHolder.FLAGS_NONE;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // The view runs from 24 dp inside the parent's leading edge up to the accessory
                // view's leading edge, vertically centred and filling the row height.
                maker.leading.connectSideToParent().offset(MathUtils.dpToPixels(24));
                maker.trailing.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(pvCheckViewHolder.accessoryView).leading);
                maker.centerY.alignWithParent();
                maker.height.matchParent();
                return unit;
            }
            case 15: {
                ButtonRowHolder buttonRowHolder = (ButtonRowHolder) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                WeightedLabel font = ButtonRowHolder.FONT;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint trailing = maker.trailing;
                // The leading inset uses ButtonRowHolder.MARGIN; the height gets -2, the same
                // value case 11 names wrapContent, and the top sits 5 dp below the parent.
                ConstraintAnchorOffset leadingRelation = maker.leading.connectSideToParent();
                int margin = ButtonRowHolder.MARGIN;
                leadingRelation.offset(margin);
                maker.height.setMargin(-2);
                maker.top.connectSideToParent().offset(MathUtils.dpToPixels(5));
                String detail = buttonRowHolder.detailLabel.getTextString();
                // With detail text the trailing edge stops at the detail label's leading edge;
                // with null or empty text it goes to the parent offset by the negated MARGIN,
                // mirroring the leading inset.
                if (detail != null && detail.length() != 0) {
                    trailing.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(buttonRowHolder.detailLabel).leading);
                } else {
                    trailing.connectSideToParent().offset(-margin);
                }
                return unit;
            }
            case 16: {
                ActionItem actionItem = (ActionItem) captured;
                TintedSwitch tintedSwitch = (TintedSwitch) arg;
                int itemType = SettingsViewController.ITEM_TYPE;
                Intrinsics.checkNotNullParameter(tintedSwitch, "sender");
                // Passes the switch that sent the event on to the item's onSelected handler; the
                // null check rejects a missing sender first.
                actionItem.onSelected(tintedSwitch);
                return unit;
            }
            case 17: {
                ToolbarFragment themePickerFragment = (ThemePickerFragment) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                boolean active = ThemePickerFragment.ACTIVE;
                Intrinsics.checkNotNullParameter(maker, "make");
                // All four edges are tied to the content view's safe-area guide, so the view fills
                // exactly that area; getContentView2 is called once per edge.
                maker.top.equalToGuide(themePickerFragment.getContentView2().getSafeAreaLayoutGuide());
                maker.bottom.equalToGuide(themePickerFragment.getContentView2().getSafeAreaLayoutGuide());
                maker.leading.equalToGuide(themePickerFragment.getContentView2().getSafeAreaLayoutGuide());
                maker.trailing.equalToGuide(themePickerFragment.getContentView2().getSafeAreaLayoutGuide());
                return unit;
            }
            case 18: {
                File file = (File) captured;
                PairedLists pairedLists = (PairedLists) arg;
                // Each call appends one key and one file, so the two lists grow in step and index
                // i in primary pairs with index i in secondary.
                Intrinsics.checkNotNullParameter(file, "file");
                pairedLists.primary.add("file");
                pairedLists.secondary.add(file);
                return unit;
            }
            case 22: {
                ActionItem actionItem = (SettingsItem) captured;
                // Decides from local purchases, subscription expiry dates and bound status whether
                // to bind the membership to the cloud account, logging each input and the
                // decision.
                CommonUtilKt.logDebug("AccountSeetingItem", "AccountLoginSetting: onRecoveryEmailDone");
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                // Without stored cloud user info nothing is bound and only a log line is written.
                CloudUserInfo cloudUserInfo = AppPrefs.getCloudUserInfo();
                if (cloudUserInfo != null) {
                    CloudStatusUtility cloudStatusUtility = CloudStatusUtility.instance;
                    // Binding is tried when a local purchase or a still valid subscription exists but is not bound yet.
                    boolean shouldTryBind;
                    if (!CloudStatusUtility.isMembershipBound() && (AppFlags.isPremiumUnlocked() || AppFlags.isPremiumUnlocked() || AppFlags.isPremiumUnlocked() || AppFlags.isPremiumUnlocked())) {
                        shouldTryBind = true;
                    } else {
                        shouldTryBind = false;
                    }
                    // Only when the subscription is not yet bound: a yearly expiry whose
                    // compareWithNow result is not negative sets shouldTryBind; otherwise a
                    // monthly expiry meeting the same test does.
                    boolean subscriptionBound = CloudStatusUtility.isSubscriptionBound();
                    MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
                    if (!subscriptionBound) {
                        Date yearlyExpiry = membershipInfo.yearlyExpiry;
                        if (yearlyExpiry == null || DateCompare.compareWithNow(yearlyExpiry) < 0) {
                            Date monthlyExpiry = membershipInfo.monthlyExpiry;
                            if (monthlyExpiry != null && DateCompare.compareWithNow(monthlyExpiry) >= 0) {
                                shouldTryBind = true;
                            }
                        } else {
                            shouldTryBind = true;
                        }
                    }
                    // A lifetime purchase recorded in membershipInfo also sets shouldTryBind while
                    // the lifetime is not yet bound.
                    if (!CloudStatusUtility.isLifetimeBound() && (membershipInfo.lifetime || CloudStatusUtility.isLifetimeBound())) {
                        shouldTryBind = true;
                    }
                    if (!Intrinsics.areEqual(cloudUserInfo.productId, "")) {
                        text = cloudUserInfo.productId;
                    }
                    Date expiryDate = cloudUserInfo.expireDate;
                    // isExpired is logged true only when expireDate is non-null and
                    // secondsBetween(now, expireDate) is positive; this value is only logged and
                    // does not affect binding.
                    CommonUtilKt.logDebug("AccountSeetingItem",
                            "AccountLoginSetting: productId = " + (text == null ? "null" : text) + ", isExpired = "
                            + (expiryDate == null || !(CommonUtilKt.secondsBetween(new Date(), expiryDate) > 0.0) ? false : expiredWhenPast));
                    CommonUtilKt.logDebug("AccountSeetingItem", "AccountLoginSetting: shouldTryBind = " + shouldTryBind);
                    // Binding needs the settings view controller found from the item; if none is
                    // found the attempt is skipped and only logged.
                    if (shouldTryBind) {
                        SettingsViewController settingsViewController = actionItem.findViewController();
                        if (settingsViewController != null) {
                            CloudStatusUtility.bindMembership(cloudStatusUtility, settingsViewController);
                        } else {
                            CommonUtilKt.logDebug("AccountSeetingItem", "AccountLoginSetting: view controller is null");
                        }
                    }
                } else {
                    CommonUtilKt.logDebug("AccountSeetingItem", "AccountLoginSetting: userInfo is null");
                }
                return unit;
            }
            case 24: {
                ImageDecoder imageDecoder = (ImageDecoder) captured;
                // Only a result of -1 triggers delete2; any other value does nothing, and a null
                // argument throws on unboxing.
                if (((Integer) arg).intValue() == -1) {
                    imageDecoder.delete2();
                }
                return unit;
            }
            case 25: {
                CloudLoginFragment cloudLoginFragment = (CloudLoginFragment) captured;
                // The tapped view is only checked for null; the login fragment is dismissed with a
                // null result.
                Intrinsics.checkNotNullParameter((View) arg, "it");
                TransitionFragment.dismissWithResult(cloudLoginFragment, null, 7);
                return unit;
            }
            case 26: {
                ZoomImageLayout zoomImageLayout = (ZoomImageLayout) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // The view is centred on and sized to contentView, so it covers it exactly.
                maker.center.equalToView(zoomImageLayout.contentView);
                maker.size.matchView(zoomImageLayout.contentView);
                return unit;
            }
            case 27: {
                SlideMusicFragment slideMusicFragment = (SlideMusicFragment) captured;
                View view = (View) arg;
                Object musicFiles = SlideMusicFragment.MUSIC_FILES;
                Intrinsics.checkNotNullParameter(view, "it");
                TransitionFragment.dismissWithResult(slideMusicFragment, null, 4); // the standard transition
                return unit;
            }
            case 28: {
                StyleHolder styleHolder = (StyleHolder) captured;
                ConstraintMaker maker = (ConstraintMaker) arg;
                int viewType = StyleHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Places the view 12 dp below the parent's top with a leading inset from
                // getLeadingInset, and gives it a size margin of -2, the same value case 11 names
                // wrapContent.
                maker.top.connectSideToParent().offset(MathUtils.dpToPixels(12));
                maker.leading.connectSideToParent().offset(styleHolder.getLeadingInset());
                maker.size.setMargin(-2);
                return unit;
            }
            // Case ids 19, 20, 21 and 23, and any value below 0 or above 28, reach here and do
            // nothing.
            default: {
                return unit;
            }
        }
    }
}
