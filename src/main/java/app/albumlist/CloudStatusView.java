/*
 * List cell showing a rounded pill with a cloud icon, a looping sync animation drawn over the
 * icon, and a status label, all restyled from two fields. refreshVipState derives vipState from
 * the subscription plan; onCloudOperation turns a sync record into syncStatus but only while
 * vipState is VALID; updateStatusUi maps both to text, accent or warning colours and whether icon
 * or animation shows. The constructor runs that three-step sequence once and subscribes to three
 * event-bus notifications whose handlers launch coroutines repeating all or part of it. Keep the
 * order: membership, then operation, then redraw.
 */
package app.albumlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import app.actions.DismissAction;
import app.billing.MembershipInfo;
import app.billing.MembershipProduct;
import collection.CellHolder;
import app.cloud2.CloudOperationRecord;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudSyncManager;
import app.cloud2.SubscriptionPlan;
import app.cloud2.TransferPhase;
import app.editor2.ViewUtils;
import app.editor3.ActionClickListener;
import app.photo.util.AppFlags;
import app.prefs.AppPrefs;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.EventBus;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.ViewStyleHolder;
import app.ui3.WeightedLabel;
import app.util.StringUtils;
import app.vault.TaskCoroutine;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public final class CloudStatusView extends CellHolder {
    public static final int DEFAULT_STYLE = 0;

    public WeakReference parentRef;

    /** The album list this header cell sits in (it names the cell AlbumHeaderView), held weakly. */
    public final void setFragmentReference(WeakReference ref) { this.parentRef = ref; }

    public final WeakReference getFragmentReference() { return this.parentRef; }
    /**
     * Coroutine launched on each Finished record; the previous one is cancelled before a new one
     * replaces it.
     */
    public kotlinx.coroutines.Job resetJob;
    public final UIView cloudBox;
    public final UIImageView cloudIcon;
    /**
     * Drawn over the icon's frame and visible only while syncStatus is STARTING, UPLOADING or
     * DOWNLOADING under a VALID membership.
     */
    public final com.airbnb.lottie.LottieAnimationView syncAnimationView;
    public final UILabel statusLabel;
    /**
     * Starts NORMAL and is set by onCloudOperation; updateStatusUi reads it only when vipState is
     * VALID.
     */
    public SyncStatus syncStatus;
    /**
     * Starts NOVIP; refreshVipState sets it to VALID, NOVIP or VIPEXPIRED.
     */
    public VipStatus vipState;
    public final UiColor accentColor;
    /**
     * Fixed colour for warning states, used for icon tint, label text and, at 10% alpha, the pill
     * background.
     */
    public final UiColor warningColor;

    /**
     * Java cannot run statements before super, so the root layout is built in a static helper and
     * handed to the private constructor.
     */
    public CloudStatusView(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        this(parent, lifecycleOwner, createLayout(parent, lifecycleOwner));
    }

    /**
     * Null-checks both arguments and returns an empty ConstraintLayout with a view id assigned,
     * which becomes the cell's item view.
     */
    private static ConstraintLayout createLayout(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Context context = parent.getContext();
        ConstraintLayout layout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(layout);
        return layout;
    }

    private CloudStatusView(ViewGroup parent, LifecycleOwner lifecycleOwner, ConstraintLayout layout) {
        super(layout);
        Context context = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        UIView box = new UIView(context);
        this.cloudBox = box;
        Context context2 = parent.getContext();

        CroppedBitmap cloudBitmap = ViewUtils.createImage(R.drawable.cloud, context2, "getContext(...)");
        UIImageView icon = new UIImageView(context2, cloudBitmap);
        this.cloudIcon = icon;
        Context context3 = parent.getContext();
        com.airbnb.lottie.LottieAnimationView animationView = new com.airbnb.lottie.LottieAnimationView(context3);
        ViewExtensions.ensureViewId(animationView);
        animationView.setAnimation("pv_cloud_syncing_animation.json");
        this.syncAnimationView = animationView;
        Context context4 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        UILabel label = new UILabel(context4);
        this.statusLabel = label;
        // syncStatus is NORMAL from here, so the first onCloudOperation call starts from a known
        // state; it is assigned the same value again after refreshVipState.
        SyncStatus normal = this.syncStatus = SyncStatus.NORMAL;
        this.vipState = VipStatus.NOVIP;
        Context context5 = parent.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        ThemeMode custom = ThemeMode.custom;
        UIButton button = new UIButton(context5, custom);
        UiColor defaultColor = UiColor.DEFAULT;
        UiColor accent = Localizer.colorFromResource(R.color.colorAccent);
        this.accentColor = accent;
        this.warningColor = new UiColor("#ff6464");
        // The button is the layout's child and contains the pill; its click listener is set last
        // in the constructor.
        ViewExtensions.addViewDetached(layout, button);
        com.bumptech.glide.d_2.x(button).makeConstraints(new DismissAction(18));
        ViewExtensions.addViewDetached(button, box);
        // The pill is made non-clickable, leaving taps to the button around it.
        ViewExtensions.setClickableAndFocusable(box, false);
        com.bumptech.glide.d_2.x(box).makeConstraints(new DismissAction(19));
        ViewExtensions.wrapInHolder(box).setCornerRadius(15.0f);
        ViewExtensions.addViewDetached(box, icon);
        ViewExtensions.addViewDetached(box, label);
        ViewExtensions.addViewDetached(box, animationView);
        // Initial pill tint; updateStatusUi re-applies a 10% accent or warning tint on every
        // redraw.
        ViewExtensions.setBackgroundTint(box, accent.withAlpha(0.1d));
        com.bumptech.glide.d_2.x(icon).makeConstraints(new DismissAction(20));
        // Handler kind 0 pins the animation's four edges to the icon.
        com.bumptech.glide.d_2.x(animationView).makeConstraints(new CloudActionHandler(this, 0));
        animationView.playAnimation();
        // A repeat count of -1 makes Lottie loop indefinitely; whether it is seen depends only on
        // the visibility set in updateStatusUi.
        animationView.setRepeatCount(-1);
        com.bumptech.glide.d_2.x(label).makeConstraints(new CloudActionHandler(this, 1));
        label.setFont(new WeightedLabel(Float.valueOf(13.0f), FontWeight.SEMI_BOLD));
        label.setTextColor(Localizer.colorFromResource(R.color.colorAccent));
        // Same order the refresh coroutine uses: membership, then the sync manager's stored
        // record, then redraw.
        refreshVipState();
        this.syncStatus = normal;
        onCloudOperation(CloudSyncManager.INSTANCE.callback);
        updateStatusUi();
        EventBus eventBus = EventBus.instance;
        // Observers are tied to lifecycleOwner; handler kinds 2, 3 and 4 answer these three
        // notifications.
        eventBus.observe(lifecycleOwner, new CloudActionHandler(this, 2), new ViewStyleHolder("CloudRefreshNotification"));
        eventBus.observe(lifecycleOwner, new CloudActionHandler(this, 3), new ViewStyleHolder("CloudUserInfoRefreshNotification"));
        eventBus.observe(lifecycleOwner, new CloudActionHandler(this, 4), new ViewStyleHolder("reachabilityChanged"));
        button.setOnClickListener(new ActionClickListener(9, this));
    }

    /**
     * Checks run in order and the first match wins: premium active gives VALID; special plan,
     * missing plan or a non-private-cloud product gives NOVIP; otherwise the plan's expiry
     * decides. TRIALEXPIRED is never assigned here.
     */
    public final void refreshVipState() {
        // getClass only checks that the singleton is non-null; the checks below are static calls.
        CloudStatusUtility.instance.getClass();
        if (CloudStatusUtility.isPremiumActive()) {
            this.vipState = VipStatus.VALID;
            return;
        }
        if (CloudStatusUtility.isSpecialPlanActive()) {
            this.vipState = VipStatus.NOVIP;
            return;
        }
        SubscriptionPlan plan = CloudStatusUtility.getPlanData();
        if (plan == null) {
            this.vipState = VipStatus.NOVIP;
            return;
        }
        Date date = new Date();
        MembershipProduct product = new MembershipProduct(plan.productId);
        if (!product.isPrivateCloud()) {
            this.vipState = VipStatus.NOVIP;
            return;
        }
        Date expireDate = plan.expireDate;
        // Inclusive: a plan expiring exactly now still counts as VALID; one that expired a second
        // ago falls to the else branch.
        if (expireDate.compareTo(date) >= 0) {
            this.vipState = VipStatus.VALID;
        } else {
            // With this flag on, an expired plan shows as NOVIP, so the cell offers to start
            // backup instead of reporting expiry.
            boolean expiryHidden = AppFlags.isVipExpiryHidden();
            VipStatus noVip = VipStatus.NOVIP;
            if (expiryHidden) {
                this.vipState = noVip;
            } else {
                this.vipState = VipStatus.VIPEXPIRED;
            }
        }

    }

    /**
     * Records are ignored unless vipState is VALID. Started, Upload and Download set the matching
     * in-progress status; Finished returns to NORMAL and restarts resetJob; any other phase leaves
     * syncStatus unchanged. Nothing is redrawn here.
     */
    public final void onCloudOperation(CloudOperationRecord cloudOperationNotificationInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cloudOperationNotificationInfo, "cloudOperationNotificationInfo");
        Integer errorCode = cloudOperationNotificationInfo.errorCode;
        TransferPhase phase = cloudOperationNotificationInfo.cloudOperationType;
        if (this.vipState == VipStatus.VALID) {
            TransferPhase started = TransferPhase.Started;
            if (phase == started) {
                this.syncStatus = SyncStatus.STARTING;
            }
            TransferPhase upload = TransferPhase.Upload;
            if (phase == upload) {
                this.syncStatus = SyncStatus.UPLOADING;
                // Throws a NullPointerException if an upload record lacks retryCount or errorCode;
                // syncStatus has already changed by then.
                kotlin.jvm.internal.Intrinsics.checkNotNull(cloudOperationNotificationInfo.retryCount);
                kotlin.jvm.internal.Intrinsics.checkNotNull(errorCode);
            }
            TransferPhase download = TransferPhase.Download;
            if (phase == download) {
                this.syncStatus = SyncStatus.DOWNLOADING;
                kotlin.jvm.internal.Intrinsics.checkNotNull(cloudOperationNotificationInfo.retryCount);
                kotlin.jvm.internal.Intrinsics.checkNotNull(errorCode);
            }
            if (phase == TransferPhase.Finished) {
                this.syncStatus = SyncStatus.NORMAL;
                // Cancel before replacing so back-to-back Finished records don't accumulate jobs.
                kotlinx.coroutines.Job previousJob = this.resetJob;
                if (previousJob != null) {
                    previousJob.cancel(null);
                }
                // Start a new coroutine in place of the cancelled one.
                TaskCoroutine taskCoroutine = new TaskCoroutine(this, null, 11);
                // Runs on the default dispatcher (the context has none of its own).
                this.resetJob = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, taskCoroutine);
            }
        }
    }

    public final void updateStatusUi() {
        // Alpha for every pill background tint: the current accent or warning colour at 10%.
        Double alpha = 0.1;
        VipStatus state = this.vipState;
        VipStatus valid = VipStatus.VALID;
        View animationView = syncAnimationView;
        // View.INVISIBLE; becomes 0 (VISIBLE) below only while a sync is in progress.
        int invisible = 4;
        UIView box = cloudBox;
        UIImageView icon = cloudIcon;
        UiColor warning = warningColor;
        UiColor accent = accentColor;
        UILabel label = statusLabel;
        if (state == valid) {
            SyncStatus status = this.syncStatus;
            // Labelled block: breaking out after the trial warning skips the space and network
            // checks, which would otherwise overwrite the label.
            statusBlock: if (status == SyncStatus.NORMAL) {
                CloudStatusUtility.instance.getClass();
                SubscriptionPlan planData = CloudStatusUtility.getPlanData();
                // Only a plan whose productId matches this literal is checked for approaching
                // expiry.
                if (planData != null && planData.productId.equals("")) {
                    Date date = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Field 5 is Calendar.DATE, so this is now plus five days. Example: expiry in
                    // 3 days lies before now+5 and triggers the warning; expiry in 7 days does not
                    // and falls through.
                    calendar.add(5, 5);
                    if (calendar.getTime().compareTo(planData.expireDate) > 0) {
                        label.setText(Localizer.localized("Free trial is expiring."));
                        icon.setTintColor(warning);
                        ViewExtensions.setBackgroundTint(box, warning.withAlpha(alpha));
                        label.setTextColor(warning);
                        break statusBlock;
                    }
                }
                // A full cloud space outranks every network message.
                boolean spaceFull = AppPrefs.preferences.getBoolean("CLOUD_SPACE_FULL", false);
                if (spaceFull) {
                    label.setText(Localizer.localized("No enough space."));
                    icon.setTintColor(warning);
                    ViewExtensions.setBackgroundTint(box, warning.withAlpha(alpha));
                    label.setTextColor(warning);
                }  else if (CommonUtilKt.hasNetwork()){
                    if(CommonUtilKt.isWifiConnected() || app.prefs.AppPrefs.isCloudCellularEnabled()){
                        boolean privateCloudEnabled = app.prefs.AppPrefs.isPrivateCloudEnabled();
                        if(privateCloudEnabled) {
                            label.setText(Localizer.localized("Synchronization complete."));
                            icon.setTintColor(accent);
                            ViewExtensions.setBackgroundTint(box, accent.withAlpha(alpha));
                            label.setTextColor(accent);
                        }else {
                            label.setText(Localizer.localized("Cloud backup disabled"));
                            icon.setTintColor(warning);
                            ViewExtensions.setBackgroundTint(box, warning.withAlpha(alpha));
                            label.setTextColor(warning);
                        }
                    }else {
                        // hasNetwork is queried again; it was true just before, so this normally
                        // reports the Wi-Fi message.
                        if (!CommonUtilKt.hasNetwork()) {
                            label.setText(Localizer.localized("No network"));
                        } else {
                            label.setText(Localizer.localized("Wifi is disconnected"));
                        }
                        icon.setTintColor(warning);
                        ViewExtensions.setBackgroundTint(box, warning.withAlpha(alpha));
                        label.setTextColor(warning);
                    }
                } else {
                    // Reached when hasNetwork was false; the re-query normally reports no network.
                    if (!CommonUtilKt.hasNetwork()) {
                        label.setText(Localizer.localized("No network"));
                    } else {
                        label.setText(Localizer.localized("Wifi is disconnected"));
                    }
                    icon.setTintColor(warning);
                    ViewExtensions.setBackgroundTint(box, warning.withAlpha(alpha));
                    label.setTextColor(warning);
                }


            }else if (status == SyncStatus.UPLOADING) {
                label.setText(Localizer.localized("Files Are Syncing"));
                icon.setTintColor(accent);
                ViewExtensions.setBackgroundTint(box, accent.withAlpha(alpha));
                label.setTextColor(accent);
            }else if(status == SyncStatus.DOWNLOADING){
                label.setText(Localizer.localized("Files Are Syncing"));
                icon.setTintColor(accent);
                ViewExtensions.setBackgroundTint(box, accent.withAlpha(alpha));
                label.setTextColor(accent);
            }else if(status == SyncStatus.STARTING){
                label.setText(Localizer.localized("Sync is starting."));
                icon.setTintColor(accent);
                ViewExtensions.setBackgroundTint(box, accent.withAlpha(alpha));
                label.setTextColor(accent);
            }else if(status == SyncStatus.FINISH){
                label.setText(Localizer.localized("Synchronization complete."));
                icon.setTintColor(accent);
                ViewExtensions.setBackgroundTint(box, accent.withAlpha(alpha));
                label.setTextColor(accent);
            }

            SyncStatus status2 = this.syncStatus;
            SyncStatus starting = SyncStatus.STARTING;
            // 0 is VISIBLE and 4 INVISIBLE. The icon is hidden exactly when the animation shows,
            // and INVISIBLE rather than GONE keeps its frame, which the animation and label are
            // constrained to.
            icon.setVisibility((status2 != starting && status2 != SyncStatus.DOWNLOADING && status2 != SyncStatus.UPLOADING) ? 0 : 4);
            SyncStatus status3 = this.syncStatus;
            if(status3 == starting || status3 == SyncStatus.DOWNLOADING || status3 == SyncStatus.UPLOADING){
                invisible = 0;
            }
            animationView.setVisibility(invisible);
        }else if (state == VipStatus.NOVIP){
            label.setText(Localizer.localized("Start Cloud Backup"));
            icon.setTintColor(accent);
            ViewExtensions.setBackgroundTint(box, accent.withAlpha(alpha));
            label.setTextColor(accent);
            icon.setVisibility(0);
            animationView.setVisibility(4);
        }else if (state == VipStatus.TRIALEXPIRED){

            label.setText(Localizer.localized("Free Trial is Expired."));
            icon.setTintColor(warning);
            ViewExtensions.setBackgroundTint(box, warning.withAlpha(alpha));
            label.setTextColor(warning);
            icon.setVisibility(0);
            animationView.setVisibility(4);
        }else if(state == VipStatus.VIPEXPIRED){

            MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
            Date yearlyDate = membershipInfo.yearlyExpirationDate;
            expiryBlock: {
                // Any membership date that exists with a non-negative compareToNow skips the
                // expired message. Example: yearly null, monthly compareToNow returning 1, so the
                // inner test fails and the label reads Start Cloud Backup.
                if (yearlyDate == null || StringUtils.compareToNow(yearlyDate) < 0) {
                    Date monthlyDate = membershipInfo.monthlyExpirationDate;
                    if (monthlyDate == null || StringUtils.compareToNow(monthlyDate) < 0) {
                        label.setText(Localizer.localized("Vip expired"));
                        icon.setTintColor(warning);
                        ViewExtensions.setBackgroundTint(box, warning.withAlpha(alpha));
                        label.setTextColor(warning);
                        break expiryBlock;
                    }
                }

                label.setText(Localizer.localized("Start Cloud Backup"));
                icon.setTintColor(accent);
                ViewExtensions.setBackgroundTint(box, accent.withAlpha(alpha));
                label.setTextColor(accent);
            }
            icon.setVisibility(0);
            animationView.setVisibility(4);
        }
    }

    /** The cloud notification's names (a sync event on the main thread): take the operation, then redraw. */
    public final void updateOperation(CloudOperationRecord record) {
        // Only records the operation; the label changes once updateStatusUi or refresh runs.
        onCloudOperation(record);
    }

    public final void refresh() {
        // Redraws from the current fields without re-reading membership or the sync manager.
        updateStatusUi();
    }
}
