/*
 * Shows the revoke-device page: a top bar with a close button, an error icon, a title, two fixed
 * explanations and a list with one row per entry of devices. The owner must set devices before the
 * view is built, because onAssetViewCreated hands that list to the collection view and bindCell
 * reads rows from it by index. Results leave through the fragment-result API under
 * REVOKE_DEVICE_FRAGMENT_RESULT_KEY, carrying a JWT entry and an error-message entry. The
 * cancelled path posts a null JWT with a localized "Cancelled" message, while popSelf logs in
 * again and posts what the login callback returns. The page is also the list's data source and
 * delegate, and most of those callbacks forward to StringUtils.
 */
package app.revokedevice;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionView;

import alert.LabelLayoutApplier;

import app.ui2.AssetPageFragment;
import app.ui2.AssetPageView;
import app.ui2.Mode;

import androidx.core.os.BundleKt;

import app.cloud2.ConfigureAction;

import cn.evnemex.pv.R;
import cn.evnemex.pv.ads.admob.ImageBindAction;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;

import com.bumptech.glide.d_2;

import app.constraints.SafeAreaConstraints;

import app.ui.EmailSettingFragment;
import app.ui.OrientationMode;

import devices.DeviceJson;

import app.editor3.ActionClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import app.sticker.ui.ActionHandler;

import support.StringUtils;

import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

public final class RevokeDeviceFragment extends AssetPageFragment implements CollectionDataSource, CollectionDelegate {
    public UIButton closeButton;
    /**
     * Rows to show, in display order; it must be non-null by the time cells bind, because bindCell
     * indexes it directly with each row's item number.
     */
    public List<DeviceJson> devices;
    public String pendingError;
    /**
     * Read through getValidCode for the login in popSelf, and passed to verifyCode by
     * RevokeDeviceCallback kind 0.
     */
    public String pendingJwt;
    /**
     * Created in onAssetViewCreated; RevokeDeviceCallback kind 1 reads it to place the error icon
     * below the bar.
     */
    public UIView topbarView;
    /**
     * Weak link to the page that opened this one; RevokeDeviceCallback kind 0 calls verifyCode on
     * it only if it is still reachable.
     */
    public WeakReference<EmailSettingFragment> ownerRef;

    /**
     * Throws Kotlin's uninitialized-property exception if called before onAssetViewCreated has
     * created the button.
     */
    public final UIButton getCloseButton() {
        UIButton uIButton = this.closeButton;
        if (uIButton != null) {
            return uIButton;
        }
        Intrinsics.throwUninitializedPropertyAccessException("closeButton");
        throw null;
    }

    // Posts a result without a token and with the "Cancelled" message.
    public final void sendCancelledResult() {
        // A Pair with a null value still puts the JWT key into the bundle, so the reader finds the
        // key present with a null value.
        Pair jwtPair = new Pair("REVOKE_DEVICE_FRAGMENT_RESULT_KEY_JWT", null);
        String message = Localizer.localize("Cancelled");
        androidx.fragment.app.FragmentKt.setFragmentResult(this, "REVOKE_DEVICE_FRAGMENT_RESULT_KEY",
                BundleKt.bundleOf(jwtPair, new Pair("REVOKE_DEVICE_FRAGMENT_RESULT_KEY_ERROR_MESSAGE", message)));
    }

    /** The owner hands the e-mail in pendingError and the code in pendingJwt (ChildAlbumsFragment). */
    public final String getEmail() { return this.pendingError; }
    public final String getValidCode() { return this.pendingJwt; }

    /** The close button: the page reports "Cancelled" and the owner's listener closes it. */
    public final void refresh() { sendCancelledResult(); }

    /** A revoke the server refused: the page reports no token, the owner closes it. */
    public final void sendRevokeResult() { sendCancelledResult(); }

    /**
     * A device was revoked: logs in again with the same e-mail and code and posts the token (or
     * the error) under the keys the owner's listener reads; the listener closes this page.
     */
    public final void popSelf() {
        // The third callback argument, the device list, is not used; jwt and error go into the
        // bundle exactly as the login returns them.
        cn.evnemex.pv.network.PVCloud.INSTANCE.login(getEmail(), getValidCode(), (error, jwt, devices) -> {
            androidx.fragment.app.FragmentKt.setFragmentResult(this, "REVOKE_DEVICE_FRAGMENT_RESULT_KEY", BundleKt.bundleOf(
                    new Pair("REVOKE_DEVICE_FRAGMENT_RESULT_KEY_JWT", jwt), new Pair("REVOKE_DEVICE_FRAGMENT_RESULT_KEY_ERROR_MESSAGE", error)));
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Rows sit flush against each other; both line and interitem spacing are 0.
     */
    @Override
    public final float minimumLineSpacing(UICollectionView uICollectionView, int i) {
        return 0.0f;
    }

    @Override
    public final void configureSupplementaryView(UICollectionView uICollectionView, String str, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        StringUtils.configureSupplementaryView(uICollectionView, str, gridIndexPath, list, cellHolder);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2, UICollectionView uICollectionView) {
        return StringUtils.areItemsTheSame(obj, obj2, uICollectionView);
    }

    @Override
    public final boolean shouldInsertItems(UICollectionView uICollectionView, int i, ArrayList arrayList) {
        // Returns false whatever the helper does; shouldDeleteItems and shouldReloadItems follow
        // the same pattern.
        StringUtils.shouldInsertItems(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final boolean shouldDeleteItems(UICollectionView uICollectionView, int i, ArrayList arrayList) {
        StringUtils.shouldDeleteItems(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final OrientationMode getOrientationMode() {
        return OrientationMode.portrait;
    }

    @Override
    public final void onAssetViewCreated(AssetPageView assetPageView, Context context, Bundle bundle) {
        // Both views are created first, because getCloseButton and the layout callbacks read these
        // fields.
        this.topbarView = new UIView(context);
        this.closeButton = new UIButton(context, ThemeMode.custom);
        ViewExtensions.setBackgroundColor(assetPageView, UiColor.background);
        UIView uIView = this.topbarView;
        // Each nested check reads topbarView again; it was just assigned a new view, so the
        // throwing branches at the ends are not taken on this path.
        if (uIView != null) {
            ViewExtensions.addSubview(assetPageView, uIView);
            UIView uIView2 = this.topbarView;
            if (uIView2 != null) {
                d_2.x(uIView2).z(new SafeAreaConstraints(assetPageView, 2));
                UIView uIView3 = this.topbarView;
                if (uIView3 != null) {
                    ViewExtensions.addSubview(uIView3, getCloseButton());
                    d_2.x(getCloseButton()).z(new ConfigureAction(20));
                    getCloseButton().setImage(new CroppedBitmap(R.drawable.ic_close));
                    d_2.x(getCloseButton().getImageView()).z(new ConfigureAction(21));
                    getCloseButton().setOnClickListener(new ActionClickListener(18, this));
                    getCloseButton().setTintColor(UiColor.iconTint);
                    UIImageView uIImageView = new UIImageView(context, new CroppedBitmap(R.drawable.ic_error));
                    ViewExtensions.addSubview(assetPageView, uIImageView);
                    // Kind 1 of RevokeDeviceCallback places the 50-unit icon 12 below the top bar
                    // and centres it; the top bar is already in the same page view for that
                    // constraint.
                    d_2.x(uIImageView).z(new RevokeDeviceCallback(this, 1));
                    UILabel uILabel = new UILabel(context);
                    ViewExtensions.addSubview(assetPageView, uILabel);
                    // The title's layout action gets the icon, and the first explanation's action
                    // gets the title, so each view is added before any view whose constraints
                    // refer to it.
                    d_2.x(uILabel).z(new ImageBindAction(9, uIImageView));
                    uILabel.setFont(new WeightedLabel(Float.valueOf(17), FontWeight.BOLD));
                    uILabel.setText(Localizer.localize("Revoke Device"));
                    UILabel uILabel2 = new UILabel(context);
                    ViewExtensions.addSubview(assetPageView, uILabel2);
                    uILabel2.setFont(new WeightedLabel(Float.valueOf(12), FontWeight.REGULAR));
                    // The device count in both strings is fixed text that also serves as the
                    // localization key; it is not computed from devices.
                    uILabel2.setText(Localizer.localize("There are 5 devices logged in this account at the same time. Please revoke at least 1 device to log in to this one. After revoke, authentication is required when the device logs in."));
                    d_2.x(uILabel2).z(new LabelLayoutApplier(uILabel, 18));
                    UILabel uILabel3 = new UILabel(context);
                    ViewExtensions.addSubview(assetPageView, uILabel3);
                    uILabel3.setFont(new WeightedLabel(Float.valueOf(12), FontWeight.REGULAR));
                    uILabel3.setText(Localizer.localize("For security reasons, we only allow your account to log in to 5 devices at the same time. If the number exceeds the limit, you need to revoke some of these devices before you can log in to your account."));
                    d_2.x(uILabel3).z(new SafeAreaConstraints(assetPageView, 3));
                    UICollectionView uICollectionView = new UICollectionView(context, new UICollectionViewFlowLayout(), ScrollBarType.vertical);
                    ViewExtensions.setBackgroundColor(uICollectionView, ViewExtensions.backgroundColor(assetPageView));
                    ViewExtensions.addSubview(assetPageView, uICollectionView);
                    // The list's layout action receives both explanation labels, so it must run
                    // after they have been added.
                    d_2.x(uICollectionView).z((kotlin.jvm.functions.Function1) new ActionHandler(15, uILabel2, uILabel3));
                    uICollectionView.setDelegate(this);
                    uICollectionView.setDataSource(this);
                    // The identifier registered here must equal the string cellIdentifier returns
                    // for every row.
                    uICollectionView.A0("RevokeDeviceTableCell", CellType.Normal, RevokeDeviceCell.class);
                    uICollectionView.setSeparatorStyle(Mode.NORMAL);
                    // Wraps devices in a one-element list, so the whole device list is passed as a
                    // single entry; bindCell still reads rows from this.devices and not from the
                    // items it is given.
                    uICollectionView.J0(CollectionsKt.listOf(this.devices), null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("topbarView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("topbarView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("topbarView");
        throw null;
    }

    @Override
    public final LifecycleOwner getObserverOwner() {
        return null;
    }

    @Override
    public final float minimumInteritemSpacing(UICollectionView uICollectionView, int i) {
        return 0.0f;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2, UICollectionView uICollectionView) {
        return StringUtils.areContentsTheSame(obj, obj2, uICollectionView);
    }

    @Override
    public final String supplementaryIdentifier(UICollectionView uICollectionView, String str, GridIndexPath gridIndexPath, List list) {
        StringUtils.supplementaryIdentifier(uICollectionView, str, gridIndexPath, list);
        return "";
    }

    @Override
    public final void didEndDisplayingCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        StringUtils.didEndDisplayingCell(uICollectionView, gridIndexPath, cellHolder);
    }

    @Override
    public final Insets2 sectionInset(UICollectionView uICollectionView, int i) {
        return StringUtils.sectionInset(uICollectionView);
    }

    @Override
    public final boolean shouldReloadItems(UICollectionView uICollectionView, int i, List list) {
        StringUtils.shouldReloadItems(uICollectionView, list);
        return false;
    }

    @Override
    public final void willDisplayCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        StringUtils.willDisplayCell(uICollectionView, gridIndexPath, cellHolder);
    }

    @Override
    public final void didRecycleCell(CellHolder cellHolder) {
        StringUtils.didRecycleCell(cellHolder);
    }

    @Override
    public final String cellIdentifier(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list) {
        StringUtils.cellIdentifier(uICollectionView, gridIndexPath, list);
        // Every row uses the single cell type registered in onAssetViewCreated.
        return "RevokeDeviceTableCell";
    }

    @Override
    public final void bindCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        Intrinsics.checkNotNullParameter(list, "items");
        // The cast holds because RevokeDeviceCell is the only registered cell type.
        RevokeDeviceCell cell = (RevokeDeviceCell) cellHolder;
        // A new weak reference to this page is made on each bind, replacing whatever the reused
        // cell held.
        cell.ownerRef = new WeakReference<>(this);
        // Copies the page background into the cell on every bind, so reused cells match the page.
        ViewExtensions.setBackgroundColor(cell.container, ViewExtensions.backgroundColor(getPageView()));
        // Rows come from this.devices by item index, not from the items argument; an index past
        // the end of the list throws IndexOutOfBoundsException.
        DeviceJson device = this.devices.get(gridIndexPath.item);
        // Fails at once with a NullPointerException if the list holds a null entry.
        Intrinsics.checkNotNullParameter(device, "json");
        cell.titleLabel.setText(device.name);
        cell.messageLabel.setText(device.detail);
        cell.deviceId = device.deviceId;
    }

    // Each row spans the page width with a fixed height.
    @Override
    public final FloatOffset sizeForItem(UICollectionView collectionView, androidx.recyclerview.widget.UICollectionViewFlowLayout layout, GridIndexPath indexPath, List<?> items) {
        Intrinsics.checkNotNullParameter(collectionView, "collectionView");
        Intrinsics.checkNotNullParameter(items, "items");
        // Width follows the page bounds at layout time; for example, a page 360 wide gives rows of
        // 360 by 63.
        return new FloatOffset(ViewExtensions.bounds(getPageView()).width, 63);
    }
}
