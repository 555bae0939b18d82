/*
 * Builds a device-picker view in code. A half-transparent backdrop holds a rounded card with a
 * header label above a collection view, and a waiting layer with a progress bar and a "Waiting
 * ..." label is added over the same card. The view acts as data source and delegate for that
 * collection, whose rows are the RemoteDevice entries in deviceList; DeviceListCoroutine appends
 * to and removes from that list. The constructor gets the VideoPlayerFragment's UPnP service,
 * either handing it straight to an ActionHandler or queuing the handler and starting
 * UpnpStartCoroutine. Choosing a row goes through removeDevice, which detaches the view,
 * unregisters the listener and reports the device to callback.
 */
package app.cast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.utilities.UILabel;

import java.util.ArrayList;
import java.util.List;

import alert.LabelLayoutApplier;

import app.editor3.ActionClickListener;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;

import app.ui3.BlockingDispatcher;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.WeightedLabel;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import defaults.CollectionDefaults;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;

import kotlin.jvm.functions.Function1;

import app.editor2.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

import org.fourthline.cling.registry.RegistryListener;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryImpl;

import kotlinx.coroutines.BuildersKt;

import app.albumlist.AnimationSpecLambda;

import app.ui.ColorPickerBinder;
import app.ui.ViewAttachListener;

import app.upnp.UpnpServiceHub;

public final class RoutePickerView extends ConstraintLayout implements CollectionDataSource, CollectionDelegate {
    /**
     * Tint shared by the collection view, the waiting layer and every configured cell.
     */
    public static final UiColor BRAND_COLOR = new UiColor(Long.valueOf(4279308561L));
    /**
     * Read here only by removeDevice; while it is null, no listener is unregistered.
     */
    public UpnpServiceHub upnpService;
    /**
     * Assigned once in the constructor through setTableView; getTableView throws while it is still
     * null.
     */
    public UICollectionView tableView;
    /**
     * Receives the chosen device at the end of removeDevice; when it is null, the choice is not
     * reported.
     */
    public Function1 callback;
    public final ConstraintLayout backView;
    /**
     * Row i of the collection shows deviceList.get(i), so list order is display order and row
     * indexes must stay within its size.
     */
    public final ArrayList deviceList;
    public final CardView cardView;
    public final ConstraintLayout waitingView;
    public final ProgressBar indicator;
    /**
     * Created per picker and bound to it, so its callbacks update this view's list; removeDevice
     * takes it off the registry.
     */
    public final RemoteDeviceListener listener;

    public RoutePickerView(Context context, VideoPlayerFragment contentHost) {
        super(context);
        this.backView = ViewUtils.createLayout(context);
        this.deviceList = new ArrayList<>();
        CardView view = new CardView(context, null);
        ViewExtensions.ensureViewId(view);
        this.cardView = view;
        this.waitingView = ViewUtils.createLayout(context);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        ViewExtensions.ensureViewId(progressBar);
        this.indicator = progressBar;
        this.listener = new RemoteDeviceListener(this);
        ViewExtensions.ensureViewId(this);
        ViewExtensions.addViewDetached(this, this.backView);
        this.backView.setOnClickListener(new ActionClickListener(13, this));
        com.bumptech.glide.d_2.x(this.backView).z(new AnimationSpecLambda(27));
        UiColor uiColor = UiColor.CARD_COLOR;
        // The backdrop uses the card color at half alpha, so content behind the picker stays
        // visible.
        ViewExtensions.setBackgroundTint(this.backView, uiColor.withAlpha(0.5d));
        ViewExtensions.addViewDetached(this.backView, this.cardView);
        ColorPickerBinder colorPickerBinder = new ColorPickerBinder(20, this);
        this.backView.addOnAttachStateChangeListener(new ViewAttachListener(24, colorPickerBinder));
        this.cardView.setRadius(MathUtils.dp(20));
        this.cardView.setCardBackgroundColor(uiColor.resolve());
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(constraintLayout);
        ViewExtensions.addViewDetached(this.cardView, constraintLayout);
        Integer num = -1;
        ViewExtensions.setSizeDp(constraintLayout, num, num);
        UILabel uILabel = new UILabel(context);
        ViewExtensions.addViewDetached(constraintLayout, uILabel);
        com.bumptech.glide.d_2.x(uILabel).z(new AnimationSpecLambda(28));
        ViewExtensions.setBackgroundTint(uILabel, UiColor.HEADER_BACKGROUND);
        uILabel.setText(Localizer.localize("Cast screen"));
        UiColor uiColor2 = UiColor.LABEL_COLOR;
        uILabel.setTextColor(uiColor2);
        uILabel.setGravity(Gravity.CENTER);
        // The table must be assigned here, before any getTableView call below, or those calls
        // throw.
        setTableView(new UICollectionView(context));
        getTableView().setLayoutManager(new UICollectionViewFlowLayout());
        // This view answers both the data and the delegate calls of its own table.
        getTableView().setDataSource(this);
        getTableView().setDelegate(this);
        // configureCell casts every holder to RoutePickerCell, which holds only for cells created
        // from this registration.
        getTableView().A0("RoutePickerListVcCell", CellType.Normal, RoutePickerCell.class);
        ViewExtensions.addViewDetached(constraintLayout, getTableView());
        com.bumptech.glide.d_2.x(getTableView()).z(new LabelLayoutApplier(uILabel, 17));
        UICollectionView collectionView = getTableView();
        UiColor brandColor = BRAND_COLOR;
        ViewExtensions.setBackgroundTint(collectionView, brandColor);
        ViewExtensions.setBackgroundTint(this.waitingView, brandColor);
        // Added to the card after the content layout, so as the later child it is drawn over the
        // header and list until DeviceListCoroutine hides it.
        ViewExtensions.addViewDetached(this.cardView, this.waitingView);
        ViewExtensions.addViewDetached(this.waitingView, this.indicator);
        ViewExtensions.setSizeDp(this.waitingView, num, num);
        com.bumptech.glide.d_2.x(this.indicator).z(new AnimationSpecLambda(29));
        UILabel uILabel3 = new UILabel(context);
        ViewExtensions.addViewDetached(this.waitingView, uILabel3);
        uILabel3.setTextColor(uiColor2);
        Number fontSize = MathUtils.sp(16);
        uILabel3.setFont(new WeightedLabel(Float.valueOf(fontSize.floatValue()), FontWeight.REGULAR));
        uILabel3.setText(Localizer.localize("Waiting ..."));
        com.bumptech.glide.d_2.x(uILabel3).z(new DismissCallback(0));
        // Receives the UpnpServiceHub either right away or once UpnpStartCoroutine has finished
        // starting it.
        ActionHandler actionHandler = new ActionHandler(this, 0);
        VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) contentHost;
        // Fast path: a service that is already started goes straight to the handler, and the
        // return skips both the callback queueing and the start below.
        if (videoPlayerFragment.upnpReady) {
            UpnpServiceHub upnpServiceHub = videoPlayerFragment.upnpService;
            if (upnpServiceHub != null) {
                actionHandler.handle(upnpServiceHub);
                return;
            }
        }
        // Only one handler is kept, so a second picker built during a start replaces this one's
        // handler; variant 1 of UpnpStartCoroutine calls whichever handler is stored when it runs.
        videoPlayerFragment.upnpCallback = actionHandler;
        // compareAndSet flips starting from false to true for exactly one caller, so while a start
        // is in progress, further pickers launch no second one; variant 2 clears the flag when it
        // ends.
        if (videoPlayerFragment.starting.compareAndSet(false, true)) {
            BuildersKt.launch(BlockingDispatcher.SYNC_DISPATCHER, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpnpStartCoroutine(videoPlayerFragment, null, 2));
        }
    }

    /**
     * Runs on row selection; the device argument is only passed through to callback.
     */
    public final void removeDevice(RemoteDevice remoteDevice) {
        ViewParent parent = getParent();
        // Detaching needs the ViewGroup API; with no parent, or a parent that is not a ViewGroup,
        // this step is skipped.
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
        UpnpServiceHub upnpServiceHub = this.upnpService;
        if (upnpServiceHub != null) {
            Registry deviceRegistry = upnpServiceHub.getRegistry();
            if (deviceRegistry != null) {
                RemoteDeviceListener remoteDeviceListener = this.listener;
                // Assumes the registry is a RegistryImpl and edits its listener collection while
                // holding that object's monitor, the same lock its synchronized instance methods
                // take.
                RegistryImpl registryImpl = (RegistryImpl) deviceRegistry;
                synchronized (registryImpl) {
                    registryImpl.listeners.remove(remoteDeviceListener);
                }
            }
        }
        // The device is reported last, after the view is detached and the listener is off the
        // registry.
        Function1 function1 = this.callback;
        if (function1 != null) {
            function1.invoke(remoteDevice);
        }
    }

    public final ConstraintLayout getBackView() {
        return this.backView;
    }

    public final Function1 getCallback() {
        return this.callback;
    }

    public final CardView getCardView() {
        return this.cardView;
    }

    public final ArrayList<RemoteDevice> getDeviceList() {
        return this.deviceList;
    }

    public final ProgressBar getIndicator() {
        return this.indicator;
    }

    public final RegistryListener getListener() {
        return this.listener;
    }

    @Override
    public androidx.lifecycle.LifecycleOwner getObserverOwner() {
        return null;
    }

    public final UICollectionView getTableView() {
        UICollectionView uICollectionView = this.tableView;
        if (uICollectionView != null) {
            return uICollectionView;
        }
        // Raises Kotlin's UninitializedPropertyAccessException; the throw null after it is never
        // reached because that call always throws.
        Intrinsics.throwUninitializedPropertyAccessException("tableView");
        throw null;
    }

    public final UpnpServiceHub getUpnpService() {
        return this.upnpService;
    }

    public final ConstraintLayout getWaitingView() {
        return this.waitingView;
    }

    @Override
    public final void onCellRecycled(CellHolder cellHolder) {
        CollectionDefaults.onCellRecycled(cellHolder);
    }

    public final void setCallback(Function1 function1) {
        this.callback = function1;
    }

    public final void setTableView(UICollectionView uICollectionView) {
        Intrinsics.checkNotNullParameter(uICollectionView, "<set-?>");
        this.tableView = uICollectionView;
    }

    public final void setUpnpService(UpnpServiceHub upnpServiceHub) {
        this.upnpService = upnpServiceHub;
    }

    /**
     * Like the other sizing and inset hooks below, it calls its CollectionDefaults counterpart and
     * returns null whatever that call gives.
     */
    public final Float aspectRatioForItem(UICollectionView uICollectionView, GridIndexPath indexPath, int i) {
        CollectionDefaults.aspectRatioForItem(uICollectionView, indexPath);
        return null;
    }

    @Override
    public final boolean canMoveItem(Object obj, Object obj2, UICollectionView uICollectionView) {
        return CollectionDefaults.canMoveItem(obj, obj2, uICollectionView);
    }

    @Override
    public final boolean canSwapItems(Object obj, Object obj2, UICollectionView uICollectionView) {
        return CollectionDefaults.canSwapItems(obj, obj2, uICollectionView);
    }

    /**
     * Fills one row from deviceList at the path's index; an index at or past the list size throws
     * IndexOutOfBoundsException. The label shows the friendly name, or getDisplayString when the
     * details or the name are null, the same text RemoteDeviceListener logs.
     */
    @Override
    public final void configureCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        Intrinsics.checkNotNullParameter(list, "items");
        RoutePickerCell routePickerCell = (RoutePickerCell) cellHolder;
        Object obj = this.deviceList.get(gridIndexPath.index);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        Device device = (RemoteDevice) obj;
        UILabel uILabel = routePickerCell.label;
        DeviceDetails deviceDetails = device.details;
        String str;
        if (deviceDetails == null || (str = deviceDetails.friendlyName) == null) {
            str = device.getDisplayString();
        }
        uILabel.setText(str);
        View view = routePickerCell.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        ViewExtensions.setBackgroundTint(view, BRAND_COLOR);
        // The accessory is hidden on every row, so a row shows only its label on the brand tint.
        ViewExtensions.setInvisible(routePickerCell.accessoryView, true);
        uILabel.setTextColor(UiColor.LABEL_COLOR);
    }

    @Override
    public final void configureSupplementary(UICollectionView uICollectionView, String str, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        CollectionDefaults.configureSupplementary(uICollectionView, str, gridIndexPath, list, cellHolder);
    }

    /**
     * Returns an empty identifier after calling the default, whatever that call gives.
     */
    @Override
    public final String cellIdentifier(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list) {
        CollectionDefaults.cellIdentifier(uICollectionView, gridIndexPath, list);
        return "";
    }

    /**
     * The default handler runs first; then the device at that index is taken and the picker closes
     * through removeDevice.
     */
    @Override
    public final void didSelectItem(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        CollectionDefaults.didSelectItem(uICollectionView, gridIndexPath, cellHolder);
        Object obj = this.deviceList.get(gridIndexPath.index);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        removeDevice((RemoteDevice) obj);
    }

    /**
     * Both spacings are zero, so rows sit edge to edge.
     */
    @Override
    public final float minimumInteritemSpacingForSection(UICollectionView uICollectionView, int i) {
        return 0.0f;
    }

    @Override
    public final float minimumLineSpacingForSection(UICollectionView uICollectionView, int i) {
        return 0.0f;
    }

    public final Insets2 insetsForItem(UICollectionView uICollectionView, GridIndexPath indexPath, int i) {
        CollectionDefaults.insetsForItem(uICollectionView, indexPath);
        return null;
    }

    @Override
    public final Insets2 insetsForSection(UICollectionView uICollectionView, int i) {
        return CollectionDefaults.insetsForSection(uICollectionView);
    }

    public final FloatOffset headerSizeForSection(UICollectionView uICollectionView, GridIndexPath indexPath, int i, List list) {
        CollectionDefaults.headerSizeForSection(uICollectionView, indexPath, list);
        return null;
    }

    public final FloatOffset sizeForItemAt(UICollectionView uICollectionView, GridIndexPath indexPath, int i, List list) {
        CollectionDefaults.sizeForItemAt(uICollectionView, indexPath, list);
        return null;
    }

    public final FloatOffset sizeForSupplementary(UICollectionView uICollectionView, GridIndexPath indexPath, GridIndexPath gridIndexPath, List list) {
        CollectionDefaults.sizeForSupplementary(uICollectionView, indexPath, gridIndexPath, list);
        return null;
    }

    @Override
    public final String supplementaryIdentifier(UICollectionView uICollectionView, String str, GridIndexPath gridIndexPath, List list) {
        CollectionDefaults.supplementaryIdentifier(uICollectionView, str, gridIndexPath, list);
        return "";
    }

    /**
     * Returns false after the default call, whatever that call gives; shouldSelectItem and
     * shouldShowMenu below follow the same pattern.
     */
    @Override
    public final boolean shouldHighlightItem(UICollectionView uICollectionView, int i, ArrayList arrayList) {
        CollectionDefaults.shouldHighlightItem(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final boolean shouldSelectItem(UICollectionView uICollectionView, int i, ArrayList arrayList) {
        CollectionDefaults.shouldSelectItem(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final boolean shouldShowMenu(UICollectionView uICollectionView, int i, List list) {
        CollectionDefaults.shouldShowMenu(uICollectionView, list);
        return false;
    }

    public final Float widthForItem(UICollectionView uICollectionView, GridIndexPath indexPath, int i) {
        CollectionDefaults.widthForItem(uICollectionView, indexPath);
        return null;
    }

    @Override
    public final void willDisplayCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        CollectionDefaults.willDisplayCell(uICollectionView, gridIndexPath, cellHolder);
    }
}
