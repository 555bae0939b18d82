/*
 * One Function0 whose invoke() runs one of eleven unrelated deferred actions, chosen by the int
 * kind fixed at construction. The four arg fields carry that action's captured values, and the
 * matching switch branch casts them back to concrete types. Kinds 1, 2 and 8 run vault or
 * upload-queue lookups and hand their results out through an ObjectRef that the caller reads after
 * invoke returns. Kinds 0 and 3 and the default branch drive screens: they show device revocation
 * after email login, open a cloud item list, and finish a purchase restore dialog. The rest start
 * sign-in, transfers, background work, move confirmations and purchase checks.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;

import cn.evnemex.pv.R;

import com.google.android.gms.internal.ads.RawQueryBuilder;
import com.google.android.gms.internal.measurement.t_2;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import app.ads.AdManager;
import app.ads.PromptMode;
import app.ui.menu.CloudActionItem;
import app.cloud.callbacks.IndexedState;
import app.cloud.ui.CloudAccountsFragment;
import app.cloud.ui.CloudItemListFragment;
import app.coroutines.ContextReducer;
import app.editor2.ViewUtils;
import app.prefs.AppPrefs;
import app.revokedevice.RevokeDeviceFragment;
import app.settings.SettingsViewController;
import app.sortoptions.FileSortOrder;
import app.sortoptions.TitleStyle;
import app.ui2.VaultAssetClickHandler;
import app.ui2.VaultAssetPageViewController;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;
import app.ui3.CommonUtilKt;
import app.vault.VaultBloc;
import app.vault.ui.BindResultCallback;
import app.vault2.AlbumFetchedResults;
import app.vault2.AlbumType2;
import app.vault2.RepositoryHolder;
import app.vault2.SqlIdentifier;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.billing.MembershipProduct;
import app.jobs.AliPayPurchaseHandler;
import app.jobs.RestorePurchasesFragment;
import app.jobs.VipBuyFragment;
import app.cloud2.CloudStatusUtility;
import renralix.SuspendWork;
import app.cloud.drive.OneDriveService;
import app.cloud.drive.MsalAuthCallback;
import cloud.rallalin.Cloud3rdUploadTaskSession;
import vault2.CloudItem;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import devices.DeviceJson;
import app.photo.util.AppFlags;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import report.DataReportClient;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ChildAlbumsFragment implements Function0 {
    /**
     * Selects the switch branch in invoke(). Each construction must pair it with arguments in the
     * order that branch casts them, or invoke fails with ClassCastException.
     */
    public final int kind;
    /**
     * arg1 to arg4 are untyped captures whose meaning depends on kind. For kind 2, for example,
     * they are the upload session, the queue key, the match predicate and the output ref.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * Kind 9 constructor: it reorders its parameters so that arg1 is the buy fragment, arg2 the
     * string, arg3 the product ref and arg4 the activity, which is the layout case 9 casts.
     */
    public ChildAlbumsFragment(FragmentActivity activity, String str, ObjectRef objectRef, VipBuyFragment vipBuyFragment) {
        this.kind = 9;
        this.arg1 = vipBuyFragment;
        this.arg3 = objectRef;
        this.arg2 = str;
        this.arg4 = activity;
    }

    /**
     * General constructor for every other kind; the argument order must match the casts of the
     * chosen case.
     */
    public ChildAlbumsFragment(Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Kind 5 constructor: it stores the drive state last in arg4 and the two strings in arg2 and
     * arg3, which is the layout case 5 reads.
     */
    public ChildAlbumsFragment(CloudAccountsFragment cloudAccountsFragment, IndexedState indexedState, String str, String str2) {
        this.kind = 5;
        this.arg1 = cloudAccountsFragment;
        this.arg2 = str;
        this.arg3 = str2;
        this.arg4 = indexedState;
    }

    @Override
    public final Object invoke() {
        int r0 = this.kind;
        // obj doubles as the result holder in cases 1 and 2. It stays null when the query fails or
        // no item matches.
        Object obj = null;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.arg1;
        Object obj3 = this.arg2;
        Object obj4 = this.arg3;
        Object obj5 = this.arg4;
        switch (r0) {
            // Runs after the login alert is dismissed when login returned a device list. It opens
            // the revoke-device screen, which holds the email fragment only weakly, and then
            // registers a listener on the email fragment under REVOKE_DEVICE_FRAGMENT_RESULT_KEY
            // so the revoke screen's result comes back to it.
            case 0:
                DeviceJson[] deviceJsonArr = (DeviceJson[]) obj2;
                String str = (String) obj3;
                String str2 = (String) obj4;
                EmailSettingFragment emailSettingFragment = (EmailSettingFragment) obj5;
                int i = EmailSettingFragment.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(deviceJsonArr, "deviceJsons");
                Intrinsics.checkNotNullParameter(str, "email");
                Intrinsics.checkNotNullParameter(str2, "verifyCode");
                RevokeDeviceFragment revokeDeviceFragment = new RevokeDeviceFragment();
                revokeDeviceFragment.devices = ArraysKt.toList(deviceJsonArr);
                // Note the pairing as it stands: the verification code goes into pendingJwt and
                // the email goes into pendingError.
                revokeDeviceFragment.pendingJwt = str2;
                revokeDeviceFragment.pendingError = str;
                revokeDeviceFragment.ownerRef = new WeakReference<>(emailSettingFragment);
                TransitionFragment.presentFragment(emailSettingFragment, revokeDeviceFragment, null, null, null, 62);
                FragmentKt.setFragmentResultListener(emailSettingFragment, "REVOKE_DEVICE_FRAGMENT_RESULT_KEY", new CallbackLambda(0, emailSettingFragment, revokeDeviceFragment));
                return unit;
            // Loads top-level, non-deleted albums into objectRef.element. The query can be
            // filtered by the fake flag and by excluded names, and it is ordered by fake first,
            // then by the column the style picks.
            case 1:
                ObjectRef objectRef = (ObjectRef) obj2;
                Boolean bool = (Boolean) obj3;
                List list = (List) obj4;
                TitleStyle titleStyle = (TitleStyle) obj5;
                app.vault.DBManager repositoryHolder = VaultBloc.dbManager;
                repositoryHolder.getClass();
                VaultDao vaultDao = (VaultDao) repositoryHolder.dao;
                vaultDao.getClass();
                RawQueryBuilder queryBuilder = new RawQueryBuilder("VaultAlbum", null);
                String str3 = "deletedDate is NULL AND parentAlbumId is NULL";
                // A null bool keeps both real and fake albums; true appends fake = 1 and false
                // appends fake = 0.
                if (bool != null) {
                    str3 = ViewUtils.concatInt((bool.booleanValue() ? 1 : 0), "deletedDate is NULL AND parentAlbumId is NULL AND fake = ");
                }
                // Each name adds one clause, so ["A", "B"] yields ... AND (name != 'A') AND (name
                // != 'B'); a null list adds nothing.
                if (list != null) {
                    for (String str32 : (List<String>) list) {
                        // single quotes are doubled so the name stays inside the SQL literal
                        str3 = t_2.l(str3, " AND (name != '", String.valueOf(str32).replace("'", "''"), "')");
                    }
                }
                queryBuilder.l(new DataReportClient(str3, new Object[0]));
                // Every style sorts by fake first. After that, FIFTH sorts by order, FIRST and
                // SECOND by name with flag true and false, and THIRD and FOURTH by createDate with
                // flag true and false. Any other style leaves the ordering unset.
                if (titleStyle.equals(TitleStyle.TYPE_FIFTH)) {
                    queryBuilder.m(CollectionsKt.listOf(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("order", true)}));
                } else if (titleStyle.equals(TitleStyle.TYPE_FIRST)) {
                    queryBuilder.m(CollectionsKt.listOf(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("name", true)}));
                } else if (titleStyle.equals(TitleStyle.TYPE_SECOND)) {
                    queryBuilder.m(CollectionsKt.listOf(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("name", false)}));
                } else if (titleStyle.equals(TitleStyle.TYPE_THIRD)) {
                    queryBuilder.m(CollectionsKt.listOf(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("createDate", true)}));
                } else if (titleStyle.equals(TitleStyle.TYPE_FOURTH)) {
                    queryBuilder.m(CollectionsKt.listOf(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("createDate", false)}));
                }
                // A failing query is only logged, and objectRef.element then becomes null rather
                // than an empty list.
                try {
                    obj = vaultDao.queryByClass(VaultAlbum.class, queryBuilder);
                } catch (Throwable unused) {
                    CommonUtilKt.logDebug("VaultDao", "DBManager: getAllVaultAlbums fetch failed");
                }
                objectRef.element = obj;
                return unit;
            // Takes the first pending upload item under key str4 that the predicate accepts, moves
            // its payload into objectRef2.element and removes the item. Example: in the list [a,
            // b, c] where only b matches, the index is 1, b's payload is taken and the list
            // becomes [a, c]. If a were the only item and it matched, the key would be dropped
            // from the map.
            case 2:
                Cloud3rdUploadTaskSession cloud3rdUploadTaskSession = (Cloud3rdUploadTaskSession) obj2;
                String str4 = (String) obj3;
                Function1 function1 = (Function1) obj4;
                ObjectRef objectRef2 = (ObjectRef) obj5;
                HashMap hashMap = cloud3rdUploadTaskSession.pendingItems;
                ArrayList arrayList = (ArrayList) hashMap.get(str4);
                // With no list for the key, this returns null instead of Unit and leaves
                // objectRef2 untouched.
                if (arrayList == null) {
                    return null;
                }
                Iterator it = arrayList.iterator();
                int i2 = 0;
                while (true) {
                    if (it.hasNext()) {
                        // i2 advances only after a non-match, so on break it holds the position of
                        // the match.
                        int i3 = i2 + 1;
                        if (((Boolean) function1.invoke((CloudItem) it.next())).booleanValue()) {
                            obj = Integer.valueOf(i2);
                            break;
                        }
                        i2 = i3;
                    } else {
                        break;
                    }
                }
                Integer num = (Integer) obj;
                if (num != null) {
                    objectRef2.element = ((CloudItem) arrayList.get(num.intValue())).payload;
                    arrayList.remove(num.intValue());
                    // The key is removed once its list empties, so an emptied list does not linger
                    // in the map. Otherwise the same mutated list is stored back.
                    if (arrayList.isEmpty()) {
                        hashMap.remove(str4);
                    } else {
                        hashMap.put(str4, arrayList);
                    }
                }
                return unit;
            // Opens the cloud item list for the given drive and account in edit mode, with its nav
            // bar initially hidden, presented from the settings controller.
            case 3:
                IndexedState indexedState = (IndexedState) obj2;
                String str5 = (String) obj3;
                CloudItem cloudItem = (CloudItem) obj4;
                SettingsViewController settingsViewController = (SettingsViewController) obj5;
                CloudItemListFragment cloudItemListFragment = new CloudItemListFragment();
                cloudItemListFragment.cloudDriveType = indexedState;
                Intrinsics.checkNotNullParameter(str5, "<set-?>");
                cloudItemListFragment.userLogin = str5;
                cloudItemListFragment.selectedItem = cloudItem;
                cloudItemListFragment.isEditMode = true;
                cloudItemListFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment(settingsViewController, cloudItemListFragment, null, null, null, 62);
                return unit;
            // Starts interactive token acquisition through the identity client from the activity,
            // requesting the service's scopes. The outcome reaches loginCallback through
            // MsalAuthCallback.
            case 4:
                IPublicClientApplication application = (ISingleAccountPublicClientApplication) obj2;
                FragmentActivity activity = (FragmentActivity) obj3;
                OneDriveService msalAuthenticator = (OneDriveService) obj4;
                Function5 loginCallback = (Function5) obj5;
                AcquireTokenParameters.Builder builder = new AcquireTokenParameters.Builder().startAuthorizationFromActivity(activity).withScopes(msalAuthenticator.scopes).withCallback(new MsalAuthCallback(msalAuthenticator, loginCallback));
                application.acquireToken(new AcquireTokenParameters(builder));
                return unit;
            // Forwards a transfer request to the weakly held action item. If the reference is
            // unset or already cleared, the request is dropped silently.
            case 5:
                CloudAccountsFragment cloudAccountsFragment = (CloudAccountsFragment) obj2;
                IndexedState indexedState2 = (IndexedState) obj5;
                CloudActionItem cloudActionItem = null;
                Reference reference = cloudAccountsFragment.fragmentRef;
                if (reference != null) {
                    cloudActionItem = (CloudActionItem) reference.get();
                }
                if (cloudActionItem != null) {
                    cloudActionItem.startTransfer(indexedState2, (String) obj3, (String) obj4);
                }
                return unit;
            // Passes the page controller, alert, activity and context, along with the int 8, to
            // SuspendWork and launches it on the synchronous dispatcher.
            case 6:
                VaultAssetPageViewController vaultAssetPageViewController = (VaultAssetPageViewController) obj2;
                AlertViewController alertViewController = (AlertViewController) obj3;
                FragmentActivity activity2 = (FragmentActivity) obj4;
                Context context = (Context) obj5;
                int i4 = VaultAssetPageViewController.DEFAULT_INDEX;
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new SuspendWork(vaultAssetPageViewController, alertViewController, activity2, context, null, 8));
                return unit;
            // Turns the progress alert into a success notice after the asset moved to vaultAlbum.
            // The subtitle depends on whether the asset is a video or a photo and has the album
            // name formatted in, and the OK button is handled by the page controller.
            case 7:
                VaultAsset vaultAsset = (VaultAsset) obj2;
                AlertViewController alertViewController2 = (AlertViewController) obj3;
                VaultAlbum vaultAlbum = (VaultAlbum) obj4;
                VaultAssetPageViewController vaultAssetPageViewController2 = (VaultAssetPageViewController) obj5;
                int i5 = VaultAssetPageViewController.DEFAULT_INDEX;
                PromptMode[] promptModeArr = AdManager.placementModes;
                // When the ad test excludes this user, today's normal reward count is lowered by
                // one, so 3 becomes 2.
                if (AdManager.isAbTestExcluded()) {
                    SharedPreferences sharedPreferences = AppPrefs.prefs;
                    AppPrefs.setNormalRewardCount(AppPrefs.getNormalRewardCountToday() - 1);
                }
                if (vaultAsset.isVideo()) {
                    alertViewController2.setSubtitle(String.format(Localizer.translate("Video has been moved to xxx"), Arrays.copyOf(new Object[]{vaultAlbum.name}, 1)));
                } else {
                    alertViewController2.setSubtitle(String.format(Localizer.translate("Photo has been moved to xxx"), Arrays.copyOf(new Object[]{vaultAlbum.name}, 1)));
                }
                alertViewController2.setTitle(Localizer.translate("Done"));
                alertViewController2.setImageResId(R.drawable.ic_success);
                alertViewController2.showIcon();
                alertViewController2.setLoading(false);
                alertViewController2.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, Localizer.translate("OK"), new VaultAssetClickHandler(vaultAssetPageViewController2, 15), 12));
                return unit;
            // Builds a live result set of assets tagged with tagAlbum in any of the three tag
            // slots, joined to their album. Deleted assets and assets in the recently deleted
            // album are excluded. refresh() runs before the set is published through objectRef3.
            case 8:
                ObjectRef objectRef3 = (ObjectRef) obj2;
                app.vault.DBManager repositoryHolder2 = (app.vault.DBManager) obj3;
                TagAlbum tagAlbum = (TagAlbum) obj4;
                FileSortOrder fileSortOrder = (FileSortOrder) obj5;
                VaultDao vaultDao2 = (VaultDao) repositoryHolder2.dao;
                SqlIdentifier sortColumn = RepositoryHolder.sortColumnFor(fileSortOrder);
                vaultDao2.getClass();
                RawQueryBuilder queryBuilder2 = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId == VaultAlbum.id");
                // The joined tables share column names, so the asset's id, cloud ids and dates are
                // aliased explicitly. This keeps the asset's values rather than the album's.
                queryBuilder2.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                // The tag id fills the first three placeholders, and the recently deleted album
                // name fills the last one.
                Object[] objArr = {tagAlbum.getId(), tagAlbum.getId(), tagAlbum.getId(), AlbumType2.RecentlyDeleted.albumName()};
                queryBuilder2.l(new DataReportClient("VaultAsset.deletedDate is NULL AND (VaultAsset.tagAlbum1 = ? OR VaultAsset.tagAlbum2 = ? OR VaultAsset.tagAlbum3 = ?) AND VaultAlbum.name != ?", objArr));
                // Rows group by album order key and album id, then sort by the column chosen for
                // fileSortOrder.
                queryBuilder2.m(CollectionsKt.listOf(new SqlIdentifier[]{new SqlIdentifier("VaultAlbum.orderKeyStr", true), new SqlIdentifier("VaultAlbum.id", true), sortColumn}));
                Object companion = AlbumFetchedResults.Companion;
                AlbumFetchedResults albumFetchedResults = new AlbumFetchedResults(VaultAsset.class, queryBuilder2, vaultDao2, new ContextReducer(21));
                albumFetchedResults.refresh();
                objectRef3.element = albumFetchedResults;
                return unit;
            // Checks the selected product before buying. A block reason ends the purchase as
            // failed with that reason. Otherwise the string is sent with a tryToRestore request,
            // whose handler carries on with the activity, the product ref and this fragment.
            case 9:
                VipBuyFragment vipBuyFragment = (VipBuyFragment) obj2;
                String str6 = (String) obj3;
                ObjectRef objectRef4 = (ObjectRef) obj4;
                FragmentActivity activity3 = (FragmentActivity) obj5;
                int i6 = VipBuyFragment.DEFAULT_MODE;
                Object product = objectRef4.element;
                // An unset product ref throws UninitializedPropertyAccessException, so the throw
                // null after it is never reached.
                if (product == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("product");
                    throw null;
                }
                String checkPurchaseBlockReason = VipBuyFragment.checkPurchaseBlockReason((MembershipProduct) product);
                if (checkPurchaseBlockReason != null) {
                    VipBuyFragment.finishPurchase(vipBuyFragment, false, checkPurchaseBlockReason, 4);
                    return unit;
                }
                CloudStatusUtility.instance.request(str6, "tryToRestore", new AliPayPurchaseHandler(activity3, str6, objectRef4, vipBuyFragment));
                return unit;
            // Updates the restore progress dialog. It first clears the actions and the footer,
            // then booleanRef.element decides between binding the purchase to the account and
            // reporting the restore result.
            default:
                RestorePurchasesFragment restorePurchasesFragment = (RestorePurchasesFragment) obj2;
                BooleanRef booleanRef = (BooleanRef) obj3;
                ButtonConfig buttonConfig = (ButtonConfig) obj4;
                ObjectRef objectRef5 = (ObjectRef) obj5;
                int i7 = RestorePurchasesFragment.DEFAULT_FLAG;
                AlertViewController alertViewController3 = restorePurchasesFragment.progressDialog;
                if (alertViewController3 != null) {
                    alertViewController3.clearActions();
                }
                AlertViewController alertViewController4 = restorePurchasesFragment.progressDialog;
                if (alertViewController4 != null) {
                    alertViewController4.footerView = null;
                    alertViewController4.refreshLayout();
                }
                // Binding needs a stored JWT. Without one, the dialog shows Failed and Login
                // failed with the button. With one, it shows loading and sends a
                // refreshLocalResult request whose BindResultCallback receives the dialog's
                // button.
                if (booleanRef.element) {
                    SharedPreferences sharedPreferences2 = AppPrefs.prefs;
                    String jwtToken = AppPrefs.getJwtToken();
                    if (jwtToken == null) {
                        AlertViewController alertViewController5 = restorePurchasesFragment.progressDialog;
                        if (alertViewController5 != null) {
                            alertViewController5.setTitle(Localizer.translate("Failed"));
                        }
                        AlertViewController alertViewController6 = restorePurchasesFragment.progressDialog;
                        if (alertViewController6 != null) {
                            alertViewController6.setSubtitle(Localizer.translate("Login failed"));
                        }
                        AlertViewController alertViewController7 = restorePurchasesFragment.progressDialog;
                        if (alertViewController7 != null) {
                            alertViewController7.addAction(buttonConfig);
                        }
                    } else {
                        AlertViewController alertViewController8 = restorePurchasesFragment.progressDialog;
                        if (alertViewController8 != null) {
                            alertViewController8.setImage(null);
                        }
                        AlertViewController alertViewController9 = restorePurchasesFragment.progressDialog;
                        if (alertViewController9 != null) {
                            alertViewController9.showLoadingIfNeeded();
                        }
                        AlertViewController alertViewController10 = restorePurchasesFragment.progressDialog;
                        if (alertViewController10 != null) {
                            alertViewController10.setSubtitle(Localizer.translate("Binding the purchased membership to your account"));
                        }
                        CloudStatusUtility.instance.request(jwtToken, "refreshLocalResult", new BindResultCallback(restorePurchasesFragment, buttonConfig, 1));
                    }
                } else {
                    SharedPreferences sharedPreferences3 = AppPrefs.prefs;
                    // When logged in, an unlocked premium shows Membership Restored and dismisses
                    // after 2000; otherwise only the button is added. When not logged in, the
                    // dialog is dismissed and the field is nulled so the later null checks skip
                    // it.
                    if (AppPrefs.getJwtToken() != null) {
                        if (AppFlags.isPremiumUnlocked()) {
                            objectRef5.element = Localizer.translate("Membership Restored");
                            AlertViewController alertViewController11 = restorePurchasesFragment.progressDialog;
                            if (alertViewController11 != null) {
                                alertViewController11.showSuccessIcon();
                            }
                            AlertViewController alertViewController12 = restorePurchasesFragment.progressDialog;
                            if (alertViewController12 != null) {
                                alertViewController12.setSubtitle((String) objectRef5.element);
                            }
                            AlertViewController alertViewController13 = restorePurchasesFragment.progressDialog;
                            if (alertViewController13 != null) {
                                AlertViewController.dismissAfterDelay$default(alertViewController13, 2000, null, 4);
                            }
                        } else {
                            AlertViewController alertViewController14 = restorePurchasesFragment.progressDialog;
                            if (alertViewController14 != null) {
                                alertViewController14.addAction(buttonConfig);
                            }
                        }
                    } else {
                        AlertViewController alertViewController15 = restorePurchasesFragment.progressDialog;
                        if (alertViewController15 != null) {
                            TransitionFragment.dismissWithResult$default(alertViewController15, null, 7);
                        }
                        restorePurchasesFragment.progressDialog = null;
                    }
                }
                // refresh() runs on every path, including the one where the dialog was just
                // dropped.
                restorePurchasesFragment.refresh();
                return unit;
        }
    }
}
