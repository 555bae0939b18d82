/*
 * Builds a membership status card: a crown, title and subtitle labels, a cloud-usage bar with
 * counts, and a hidden action button, all added once in the constructor and refilled by
 * updateContent. updateContent reads the cloud plan, the cached cloud user info, the stored
 * membership expiry dates and the plan flags, picks a product id and a state (0 none, 1 active, 2
 * expired with cloud data), then shows only the views that state needs and fills their text. While
 * attached to a window, the card keeps two event-bus observers for the cloud refresh and cloud
 * user-info refresh notifications, stored in fields so detaching can remove them. Call
 * setInitProduct before updateContent, because the constructor has already run it once with the
 * SUPER level.
 */
package cn.evnemex.pv.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.lifecycle.Observer;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.database.VaultDatabase;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.AppContext;
import com.bumptech.glide.d_2;

import app.util.MathUtils;

import app.prefs.AppPrefs;

import app.ui.AsyncUtils;
import app.ui3.CommonUtilKt;

import app.ui2.AnchoredLabelView;
import widget.BaseCard;

import app.vault2.VaultDao;

import app.ui3.EventBus;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.TintedProgressBar;
import app.ui3.WeightedLabel;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.ViewStyleHolder;

import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudUserInfo;
import app.cloud2.SubscriptionPlan;

import dates.DateUtils;

import app.billing.BillingManager;
import app.billing.MembershipInfo;
import app.billing.MembershipProduct;

import app.jobs.PlanStyleAction;
import app.jobs.VipCardAction;
import app.jobs.VipLevel;

import app.photo.util.AppFlags;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Lint's RTL check is silenced because the constructor sets labelFileSynced to Gravity.RIGHT
 * rather than a start/end gravity.
 */
@SuppressLint("RtlHardcoded")
public final class VipCard extends BaseCard {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int initState = 0, typeTag = 0;
    /**
     * Crown drawn on the card itself; updateContent sets crown_ultimate or crown_pro depending on
     * the level it settles on.
     */
    public final UIImageView crownImage;
    /**
     * Icon used as the anchor view of titleLabelWithCrown; it gets pv_pro or pv_ultimate in the
     * active state.
     */
    public final UIImageView titleCrown;
    /**
     * First subtitle row, anchored to a small rounded view tinted with the card background colour;
     * shown only in state 0.
     */
    public AnchoredLabelView subTitleLabel1;
    /**
     * Second subtitle row, built the same way as subTitleLabel1; updateContent gives it text in
     * state 0 but always leaves it hidden.
     */
    public AnchoredLabelView subTitleLabel2;
    /**
     * Title shown next to titleCrown in the active state only; plain titleLabel is used in states
     * 0 and 2.
     */
    public AnchoredLabelView titleLabelWithCrown;
    public final UILabel titleLabel;
    /**
     * Holds the "Valid To" or "Expired on" line, shown in states 1 and 2.
     */
    public final UILabel subTitle3;
    /**
     * Holds the cloud-backup deletion notice; visible only in the expired state.
     */
    public final UILabel labelDelete;
    public final UILabel labelUse;
    public final UILabel labelFileSynced;
    /**
     * Cloud storage usage bar; its value is usedBytes divided by the plan's space limit.
     */
    public final TintedProgressBar progressView;
    public final UIView progressSnpHelper;
    /**
     * Data access object taken from the database in the constructor; this class keeps it but never
     * calls it.
     */
    public final VaultDao dao;
    public final VaultDatabase database;
    /**
     * Created invisible and shown only when updateContent finds no membership; it is also made
     * non-clickable.
     */
    public UIButton actionButton;
    /**
     * Selects the copy and level for state 0, and when PERMANENT forces the permanent product and
     * state 1 whatever the stored plan says.
     */
    public VipLevel initProduct;
    /**
     * Handle returned by EventBus.observe for the cloud refresh notification; null while detached.
     */
    public Observer cloudRefreshNotificationObserver;
    public Observer cloudUserInfoRefreshNotificationObserver;
    /**
     * Fixed at zero by the static initializer below; nothing in this class reads it.
     */
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onAttachedToWindow() {
        // Any handles left from an earlier attach are removed first, so a second attach without a
        // detach in between does not leave two live registrations for the same notification.
        super.onAttachedToWindow();
        Observer refreshObserver = this.cloudRefreshNotificationObserver;
        if (refreshObserver != null) {
            EventBus.shared.removeObserver(new ViewStyleHolder("CloudRefreshNotification"), refreshObserver);
        }
        Observer userInfoObserver = this.cloudUserInfoRefreshNotificationObserver;
        if (userInfoObserver != null) {
            EventBus.shared.removeObserver(new ViewStyleHolder("CloudUserInfoRefreshNotification"), userInfoObserver);
        }
        EventBus eventBus = EventBus.shared;
        // Each call registers a VipCardAction bound to this card (codes 0 and 5) under a
        // notification name and returns the handle that must be passed back to removeObserver
        // later.
        this.cloudRefreshNotificationObserver = eventBus.observe(null, new VipCardAction(this, 0), new ViewStyleHolder("CloudRefreshNotification"));
        this.cloudUserInfoRefreshNotificationObserver = eventBus.observe(null, new VipCardAction(this, 5), new ViewStyleHolder("CloudUserInfoRefreshNotification"));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Detaching unregisters both observers so the bus does not keep delivering to a card that
        // has left the window.
        super.onDetachedFromWindow();
        Observer refreshObserver = this.cloudRefreshNotificationObserver;
        if (refreshObserver != null) {
            EventBus.shared.removeObserver(new ViewStyleHolder("CloudRefreshNotification"), refreshObserver);
        }
        Observer userInfoObserver = this.cloudUserInfoRefreshNotificationObserver;
        if (userInfoObserver != null) {
            EventBus.shared.removeObserver(new ViewStyleHolder("CloudUserInfoRefreshNotification"), userInfoObserver);
        }
        // Clearing the fields lets the next onAttachedToWindow skip removal and register fresh
        // observers.
        this.cloudRefreshNotificationObserver = null;
        this.cloudUserInfoRefreshNotificationObserver = null;
    }

    public final UIImageView getCrownImage() {
        return this.crownImage;
    }

    public final UILabel getTitleLabel() {
        return this.titleLabel;
    }

    public final UIImageView getTitleCrown() {
        return this.titleCrown;
    }

    public final AnchoredLabelView getSubTitleLabel1() {
        return this.subTitleLabel1;
    }

    public final AnchoredLabelView getSubTitleLabel2() {
        return this.subTitleLabel2;
    }

    public final AnchoredLabelView getTitleLabelWithCrown() {
        return this.titleLabelWithCrown;
    }

    public final UILabel getSubTitle3() {
        return this.subTitle3;
    }

    public final UILabel getLabelDelete() {
        return this.labelDelete;
    }

    public final UILabel getLabelUse() {
        return this.labelUse;
    }

    public final UILabel getLabelFileSynced() {
        return this.labelFileSynced;
    }

    public final TintedProgressBar getProgressView() {
        return this.progressView;
    }

    public final UIView getProgressSnpHelper() {
        return this.progressSnpHelper;
    }

    public final VaultDao getDao() {
        return this.dao;
    }

    public final VaultDatabase getDatabase() {
        return this.database;
    }

    /** The card's tap area and gradient background: the card itself (the action button takes no clicks). */
    public final android.view.View getButton() {
        return this;
    }

    public final UIButton getActionButton() {
        return this.actionButton;
    }

    public final VipLevel getInitProduct() {
        return this.initProduct;
    }

    public final Observer getCloudRefreshNotificationObserver() {
        return this.cloudRefreshNotificationObserver;
    }

    public final Observer getCloudUserInfoRefreshNotificationObserver() {
        return this.cloudUserInfoRefreshNotificationObserver;
    }

    public final void setSubTitleLabel1(AnchoredLabelView anchoredLabelView) {
        this.subTitleLabel1 = anchoredLabelView;
    }

    public final void setSubTitleLabel2(AnchoredLabelView anchoredLabelView) {
        this.subTitleLabel2 = anchoredLabelView;
    }

    public final void setTitleLabelWithCrown(AnchoredLabelView anchoredLabelView) {
        this.titleLabelWithCrown = anchoredLabelView;
    }

    public final void setActionButton(UIButton uIButton) {
        this.actionButton = uIButton;
    }

    /**
     * Only stores the value; the card keeps its current content until updateContent is called
     * again.
     */
    public final void setInitProduct(VipLevel vipLevel) {
        this.initProduct = vipLevel;
    }

    /**
     * The handle stored here is the one that the next attach or detach passes to removeObserver.
     */
    public final void setCloudRefreshNotificationObserver(Observer observer) {
        this.cloudRefreshNotificationObserver = observer;
    }

    public final void setCloudUserInfoRefreshNotificationObserver(Observer observer) {
        this.cloudUserInfoRefreshNotificationObserver = observer;
    }

    /**
     * Creates every child view before updateContent runs at the end, because updateContent
     * dereferences all of them and would fail on a missing one.
     */
    public VipCard(Context context) {
        super(context, MathUtils.dp(8.0F), MathUtils.dpInt(3));
        // Set before updateContent is first called, so the initial state-0 copy uses the SUPER
        // texts.
        this.initProduct = VipLevel.SUPER;
        this.crownImage = new UIImageView(context);
        this.titleLabel = new UILabel(context);
        this.subTitle3 = new UILabel(context);
        this.labelDelete = new UILabel(context);
        this.labelUse = new UILabel(context);
        this.labelFileSynced = new UILabel(context);
        this.progressView = new TintedProgressBar(context, 0);
        this.progressSnpHelper = new UIView(context);
        this.actionButton = new UIButton(context, ThemeMode.custom);
        PVApplication application = PVApplication.instance;
        // The database is looked up through the application context rather than the view's
        // context.
        Context appContext = AppContext.get();
        this.database = VaultDatabase.getInstance(appContext);
        this.dao = this.database.getDao();
        ViewExtensions.addViewDetached(this, this.crownImage);
        ViewExtensions.addViewDetached(this, this.titleLabel);
        UIView customDrawView = new UIView(context);
        UiColor cardBackground = UiColor.cardBackground;
        // Both subtitle anchors get the card background tint and a 2.5 dp corner radius, so they
        // match the card surface.
        ViewExtensions.setBackgroundTint(customDrawView, cardBackground);
        ViewExtensions.wrapInHolder(customDrawView).setCornerRadiusValue(MathUtils.dp(2.5F));
        // The three dp sizes are passed straight to AnchoredLabelView, whose handling of them is
        // defined in that class.
        this.subTitleLabel1 = new AnchoredLabelView(context, customDrawView, MathUtils.dp(5.0F), MathUtils.dp(5.0F), MathUtils.dp(11.0F));
        this.subTitleLabel1.getLabel().setNumberOfLines(0);
        UIView customDrawView2 = new UIView(context);
        ViewExtensions.setBackgroundTint(customDrawView2, cardBackground);
        ViewExtensions.wrapInHolder(customDrawView2).setCornerRadiusValue(MathUtils.dp(2.5F));
        this.subTitleLabel2 = new AnchoredLabelView(context, customDrawView2, MathUtils.dp(5.0F), MathUtils.dp(5.0F), MathUtils.dp(11.0F));
        this.subTitleLabel2.getLabel().setNumberOfLines(0);
        // Children go in with addViewDetached; their place on the card comes from the calls
        // updateContent makes for each view.
        ViewExtensions.addViewDetached(this, this.subTitleLabel1);
        ViewExtensions.addViewDetached(this, this.subTitleLabel2);
        this.titleCrown = new UIImageView(context);
        // The crown icon is the anchor for the title label here, with its own set of dp sizes (16,
        // 16, 8).
        this.titleLabelWithCrown = new AnchoredLabelView(context, this.titleCrown, MathUtils.dp(16.0F), MathUtils.dp(16.0F), MathUtils.dp(8.0F));
        ViewExtensions.addViewDetached(this, this.titleLabelWithCrown);
        ViewExtensions.addViewDetached(this, this.subTitle3);
        ViewExtensions.addViewDetached(this, this.labelDelete);
        ViewExtensions.addViewDetached(this, this.labelUse);
        ViewExtensions.addViewDetached(this, this.labelFileSynced);
        ViewExtensions.addViewDetached(this, this.progressView);
        ViewExtensions.addViewDetached(this, this.progressSnpHelper);
        ViewExtensions.addViewDetached(this, this.actionButton);
        // Hidden from the start; updateContent unhides it only in state 0.
        ViewExtensions.setInvisible(this.actionButton, true);
        this.labelDelete.setNumberOfLines(0);
        this.labelUse.setNumberOfLines(0);
        this.labelFileSynced.setNumberOfLines(0);
        // Right alignment puts the file count against the card's right edge; this is the
        // hard-coded gravity the class annotation allows.
        this.labelFileSynced.setGravity(Gravity.RIGHT);
        // Fills the card once at construction using initProduct as SUPER; later changes need
        // another updateContent call.
        updateContent();
    }

    /**
     * Lays out the card for the current membership and returns its state:
     * 0 = no membership, 1 = active membership, 2 = expired membership whose cloud data still exists.
     */
    public final int updateContent() {
        // Boxed 0 and 1 are the two stop positions for every two-colour gradient applied at the
        // end of this method.
        Float one = 1.0F;
        Float zero = 0.0F;
        UiColor defaultColor = UiColor.defaultColor;
        UiColor accentColor = Localizer.getColor(R.color.colorAccent);
        // Colours and fonts are applied again on each call, so a refresh after a theme or locale
        // change picks up new values.
        this.progressView.setProgressTintColor(accentColor);
        this.progressView.setTrackTintColor(UiColor.progressTrack);
        // Each child is passed to d_2.x(...).B(...) with either a PlanStyleAction code or a
        // VipCardAction code bound to this card; those classes decide what each code does.
        d_2.x(this.crownImage).B(new PlanStyleAction(10));
        d_2.x(this.titleLabel).B(new PlanStyleAction(14));
        FontWeight bold = FontWeight.BOLD;
        this.titleLabel.setFont(Localizer.getFont(MathUtils.sp(16), bold));
        FontWeight regular = FontWeight.REGULAR;
        this.subTitleLabel1.getLabel().setFont(Localizer.getFont(MathUtils.sp(12), regular));
        d_2.x(this.subTitleLabel1).B(new VipCardAction(this, 8));
        this.subTitleLabel2.getLabel().setFont(Localizer.getFont(MathUtils.sp(12), regular));
        d_2.x(this.subTitleLabel2).B(new VipCardAction(this, 1));
        d_2.x(this.titleLabelWithCrown).B(new PlanStyleAction(7));
        // -2 equals Android's LayoutParams.WRAP_CONTENT, so the crowned title label sizes to its
        // text in both directions.
        Integer wrapContent = -2;
        ViewExtensions.setSize(this.titleLabelWithCrown.getLabel(), wrapContent, wrapContent);
        this.titleLabelWithCrown.getLabel().setFont(Localizer.getFont(MathUtils.sp(16), bold));
        WeightedLabel subTitle3Font = Localizer.getFont(MathUtils.sp(12), regular);
        this.subTitle3.setFont(subTitle3Font);
        d_2.x(this.subTitle3).B(new PlanStyleAction(8));
        WeightedLabel labelDeleteFont = Localizer.getDefaultFont(MathUtils.sp(12));
        this.labelDelete.setFont(labelDeleteFont);
        this.labelDelete.setTextColor(UiColor.labelColor);
        d_2.x(this.labelDelete).B(new PlanStyleAction(9));
        d_2.x(this.progressSnpHelper).B(new VipCardAction(this, 2));
        WeightedLabel labelUseFont = Localizer.getDefaultFont(MathUtils.sp(10));
        this.labelUse.setFont(labelUseFont);
        d_2.x(this.labelUse).B(new VipCardAction(this, 3));
        WeightedLabel labelFileSyncedFont = Localizer.getDefaultFont(MathUtils.sp(10));
        this.labelFileSynced.setFont(labelFileSyncedFont);
        d_2.x(this.labelFileSynced).B(new VipCardAction(this, 4));
        d_2.x(this.progressView).B(new PlanStyleAction(11));
        // The button title depends on the store constant: one particular store name gets "Join
        // Now", every other store gets the short "Restore Purchase" text.
        String storeName = BillingManager.STORE_NAME;
        if ("AliWei".equals(storeName)) {
            this.actionButton.setTitle(Localizer.localize("Join Now"));
        } else {
            this.actionButton.setTitle(Localizer.localize("Restore Purchase Short"));
        }
        this.actionButton.setTitleColor(UiColor.buttonTextColor);
        this.actionButton.getTitleLabel().setFont(Localizer.getFont(MathUtils.sp(17), FontWeight.SEMI_BOLD));
        d_2.x(this.actionButton).B(new PlanStyleAction(12));
        d_2.x(this.actionButton.getTitleLabel()).B(new PlanStyleAction(13));
        // Plan data and cloud user info may each be null; every branch below checks for that
        // before reading from them.
        SubscriptionPlan planData = CloudStatusUtility.getPlanData();
        SharedPreferences preferences = AppPrefs.preferences;
        CloudUserInfo cloudUserInfo = AppPrefs.getCloudUserInfo();
        VipLevel permanentLevel = VipLevel.PERMANENT;
        int state;
        String productId;
        // Order of checks: permanent level, then the cloud plan, then the monthly date, then the
        // yearly date, then the plan flags. The first match wins, and every match up to that point
        // gives state 1.
        if (this.initProduct == permanentLevel) {
            productId = MembershipProduct.permanentProduct.rawValue;
            state = 1;
        } else if (planData != null && DateUtils.compareToNow(planData.expireDate) > 0) {
            productId = planData.productId;
            state = 1;
        } else {
            MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
            Date monthlyExpirationDate = membershipInfo.monthlyExpirationDate;
            if (monthlyExpirationDate != null && DateUtils.compareToNow(monthlyExpirationDate) >= 0) {
                productId = MembershipProduct.monthlyProduct.rawValue;
                state = 1;
            } else {
                Date yearlyExpirationDate = membershipInfo.yearlyExpirationDate;
                if (yearlyExpirationDate != null && DateUtils.compareToNow(yearlyExpirationDate) >= 0) {
                    productId = MembershipProduct.yearlyProduct.rawValue;
                    state = 1;
                } else if (!AppFlags.isLegacyPlan() && !AppFlags.isTrialPlan() && !AppFlags.isGracePlan() && !AppFlags.isPromoPlan()) {
                    Date lastPayDate;
                    if (cloudUserInfo != null && (lastPayDate = cloudUserInfo.lastPayDate) != null && DateUtils.compareToNow(lastPayDate) > 0) {
                        // In state 2 the product id may stay null when no plan data exists; the
                        // state-2 layout does not read productId.
                        if (planData != null) {
                            productId = planData.productId;
                        } else {
                            productId = null;
                        }
                        state = 2;
                    } else {
                        productId = null;
                        state = 0;
                    }
                } else {
                    // Pick the private cloud product with the latest expiry date
                    MembershipProduct privateCloudVip = MembershipProduct.privateCloudVipProduct;
                    // Starts from the VIP product and moves to SVIP, only-VIP, then only-SVIP when
                    // that product's expiry is strictly later. Example: with expiries at t=5, 9, 7
                    // and 3, SVIP (9) wins. If the VIP expiry is null, latestDate stays null and
                    // none of the later comparisons can pass.
                    Date latestDate = AppFlags.getExpireDate(privateCloudVip);
                    productId = privateCloudVip.rawValue;
                    MembershipProduct privateCloudSVip = MembershipProduct.privateCloudSVipProduct;
                    Date sVipDate = AppFlags.getExpireDate(privateCloudSVip);
                    if (sVipDate != null && latestDate != null && sVipDate.compareTo(latestDate) > 0) {
                        productId = privateCloudSVip.rawValue;
                        latestDate = sVipDate;
                    }
                    MembershipProduct privateCloudOnlyVip = MembershipProduct.privateCloudOnlyVipProduct;
                    Date onlyVipDate = AppFlags.getExpireDate(privateCloudOnlyVip);
                    if (onlyVipDate != null && latestDate != null && onlyVipDate.compareTo(latestDate) > 0) {
                        productId = privateCloudOnlyVip.rawValue;
                        latestDate = onlyVipDate;
                    }
                    MembershipProduct privateCloudOnlySVip = MembershipProduct.privateCloudOnlySVipProduct;
                    Date onlySVipDate = AppFlags.getExpireDate(privateCloudOnlySVip);
                    if (onlySVipDate != null && latestDate != null && onlySVipDate.compareTo(latestDate) > 0) {
                        productId = privateCloudOnlySVip.rawValue;
                    }
                    // Any of the four flags gives state 1 even when every expiry date found is
                    // null.
                    state = 1;
                }
            }
        }
        VipLevel superLevel = VipLevel.SUPER;
        // Style 2 is DateFormat.MEDIUM, formatted in the app's chosen language locale rather than
        // the device default.
        DateFormat format = DateFormat.getDateInstance(2, AppPrefs.getLanguageLocale());
        VipLevel cardLevel;
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    // Expired layout: plain title, expiry line, deletion notice and usage widgets
                    // are shown, while subtitles, crowned title and action button are hidden.
                    ViewExtensions.setInvisible(this.titleLabel, false);
                    ViewExtensions.setInvisible(this.subTitleLabel1, true);
                    ViewExtensions.setInvisible(this.subTitleLabel2, true);
                    ViewExtensions.setInvisible(this.titleLabelWithCrown, true);
                    ViewExtensions.setInvisible(this.subTitle3, false);
                    ViewExtensions.setInvisible(this.labelDelete, false);
                    ViewExtensions.setInvisible(this.labelUse, false);
                    ViewExtensions.setInvisible(this.progressView, false);
                    ViewExtensions.setInvisible(this.labelFileSynced, false);
                    ViewExtensions.setInvisible(this.actionButton, true);
                    // Prefers the plan's expiry date and falls back to the cached user info's
                    // expireDate when the plan gives none.
                    Date expireDate;
                    if (planData != null) {
                        expireDate = planData.expireDate;
                    } else {
                        expireDate = null;
                    }
                    if (expireDate == null && cloudUserInfo != null) {
                        Date userExpireDate = cloudUserInfo.expireDate;
                        if (userExpireDate != null) {
                            expireDate = userExpireDate;
                        }
                    }
                    SharedPreferences prefs = AppPrefs.preferences;
                    // Despite the local names, latestDate starts as the stored monthly date and
                    // expiredOn as the stored yearly date.
                    Date latestDate = CommonUtilKt.getDatePref(prefs, MembershipProduct.monthlyProduct.rawValue);
                    Date expiredOn = CommonUtilKt.getDatePref(prefs, MembershipProduct.yearlyProduct.rawValue);
                    // Show the latest of the plan, monthly and yearly expiry dates
                    if ((expireDate != null || latestDate == null) && (expireDate == null || latestDate == null || latestDate.compareTo(expireDate) <= 0)) {
                        latestDate = expireDate;
                    }
                    if ((latestDate != null || expiredOn == null) && (latestDate == null || expiredOn == null || expiredOn.compareTo(latestDate) <= 0)) {
                        expiredOn = latestDate;
                    }
                    if (expiredOn != null) {
                        this.subTitle3.setText(Localizer.localize("Expired on:") + " " + format.format(expiredOn));
                    }
                    // User info is read again here; without it, usage, file count and deletion
                    // notice keep whatever text they had before.
                    CloudUserInfo cloudUserInfo2 = AppPrefs.getCloudUserInfo();
                    if (cloudUserInfo2 != null) {
                        String usedFormat = Localizer.localize("x of y used");
                        AsyncUtils.setFormattedText(new Object[]{cloudUserInfo2.formatUsedSpace(), CloudStatusUtility.getPlanName()}, 2, usedFormat, this.labelUse);
                        // Fraction used. Example: 5 GB used of a 20 GB limit gives 0.25.
                        this.progressView.setProgress((float) ((double) cloudUserInfo2.usedBytes / CloudStatusUtility.getSpaceLimit()));
                        String filesFormat = Localizer.localize("x cloud files");
                        AsyncUtils.setFormattedText(new Object[]{cloudUserInfo2.totalFiles}, 1, filesFormat, this.labelFileSynced);
                        // The deletion notice shows the lastPayDate, the same field that earlier
                        // qualified the card for state 2.
                        Date deleteDate = cloudUserInfo2.lastPayDate;
                        if (deleteDate != null) {
                            String deleteFormat = Localizer.localize("Cloud backup will be deleted on x");
                            AsyncUtils.setFormattedText(new Object[]{format.format(deleteDate)}, 1, deleteFormat, this.labelDelete);
                        }
                    }
                    this.titleLabel.setText(Localizer.localize("Vip expired"));
                }
                cardLevel = superLevel;
            } else {
                // Active layout: crowned title and validity line are shown; the usage widgets are
                // set in each branch below.
                ViewExtensions.setInvisible(this.titleLabel, true);
                ViewExtensions.setInvisible(this.subTitleLabel1, true);
                ViewExtensions.setInvisible(this.subTitleLabel2, true);
                ViewExtensions.setInvisible(this.titleLabelWithCrown, false);
                ViewExtensions.setInvisible(this.subTitle3, false);
                ViewExtensions.setInvisible(this.labelDelete, true);
                ViewExtensions.setInvisible(this.actionButton, true);
                MembershipProduct privateCloudVip = MembershipProduct.privateCloudVipProduct;
                boolean isPrivateCloudVip = kotlin.jvm.internal.Intrinsics.areEqual(productId, privateCloudVip.rawValue);
                // Because && binds tighter than ||, the Pro branch runs when productId matches
                // none of the four private-cloud products, or when initProduct is PERMANENT
                // whatever the id.
                if (!isPrivateCloudVip && !kotlin.jvm.internal.Intrinsics.areEqual(productId, MembershipProduct.privateCloudSVipProduct.rawValue) && !kotlin.jvm.internal.Intrinsics.areEqual(productId, MembershipProduct.privateCloudOnlyVipProduct.rawValue) && !kotlin.jvm.internal.Intrinsics.areEqual(productId, MembershipProduct.privateCloudOnlySVipProduct.rawValue) || this.initProduct == permanentLevel) {
                    // Pro memberships have no cloud usage to report, so the usage bar and both
                    // counts are hidden.
                    cardLevel = VipLevel.PRO;
                    ViewExtensions.setInvisible(this.labelUse, true);
                    ViewExtensions.setInvisible(this.progressView, true);
                    ViewExtensions.setInvisible(this.labelFileSynced, true);
                    MembershipProduct monthlyProduct = MembershipProduct.monthlyProduct;
                    // For the monthly product the validity date comes from the cloud plan when a
                    // special plan is active, otherwise from the date stored under the product id.
                    // If neither exists, subTitle3 keeps its earlier text.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(productId, monthlyProduct.rawValue)) {
                        if ("AliWei".equals(storeName)) {
                            this.titleLabelWithCrown.getLabel().setText(Localizer.localize("Monthly Pro Membership"));
                        } else {
                            this.titleLabelWithCrown.getLabel().setText(Localizer.localize("Monthly Pro Membership No Auto"));
                        }
                        if (planData != null && CloudStatusUtility.isSpecialPlanActive()) {
                            String validFormat = Localizer.localize("Valid To: x");
                            AsyncUtils.setFormattedText(new Object[]{format.format(planData.expireDate)}, 1, validFormat, this.subTitle3);
                        } else {
                            Date datePref = CommonUtilKt.getDatePref(AppPrefs.preferences, monthlyProduct.rawValue);
                            if (datePref != null) {
                                String validFormat = Localizer.localize("Valid To: x");
                                AsyncUtils.setFormattedText(new Object[]{format.format(datePref)}, 1, validFormat, this.subTitle3);
                            }
                        }
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(productId, MembershipProduct.monthly2Product.rawValue)) {
                        if ("AliWei".equals(storeName)) {
                            this.titleLabelWithCrown.getLabel().setText(Localizer.localize("Monthly Pro Membership"));
                        } else {
                            this.titleLabelWithCrown.getLabel().setText(Localizer.localize("Monthly Pro Membership No Auto"));
                        }
                        if (planData != null && CloudStatusUtility.isSpecialPlanActive()) {
                            String validFormat = Localizer.localize("Valid To: x");
                            AsyncUtils.setFormattedText(new Object[]{format.format(planData.expireDate)}, 1, validFormat, this.subTitle3);
                        }
                    } else {
                        MembershipProduct yearlyProduct = MembershipProduct.yearlyProduct;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(productId, yearlyProduct.rawValue)) {
                            if ("AliWei".equals(storeName)) {
                                this.titleLabelWithCrown.getLabel().setText(Localizer.localize("Yearly Pro Membership"));
                            } else {
                                this.titleLabelWithCrown.getLabel().setText(Localizer.localize("Yearly Pro Membership No Auto"));
                            }
                            if (planData != null && CloudStatusUtility.isSpecialPlanActive()) {
                                String validFormat = Localizer.localize("Valid To: x");
                                AsyncUtils.setFormattedText(new Object[]{format.format(planData.expireDate)}, 1, validFormat, this.subTitle3);
                            } else {
                                Date datePref = CommonUtilKt.getDatePref(AppPrefs.preferences, yearlyProduct.rawValue);
                                if (datePref != null) {
                                    String validFormat = Localizer.localize("Valid To: x");
                                    AsyncUtils.setFormattedText(new Object[]{format.format(datePref)}, 1, validFormat, this.subTitle3);
                                }
                            }
                        } else {
                            // Any other id, including the permanent product and a null id, lands
                            // here; the validity line takes a localized phrase in place of a date.
                            this.titleLabelWithCrown.getLabel().setText(Localizer.localize("Permanent Pro Membership"));
                            String validFormat = Localizer.localize("Valid To: x");
                            AsyncUtils.setFormattedText(new Object[]{Localizer.localize("Three Lives")}, 1, validFormat, this.subTitle3);
                        }
                    }
                    this.titleCrown.setImageResource(R.drawable.pv_pro);
                    // Pro uses VipCardAction code 7 on the crown icon; the cloud branch below uses
                    // code 6.
                    d_2.x(this.titleCrown).B(new VipCardAction(this, 7));
                } else {
                    String planName = CloudStatusUtility.getPlanName();
                    // An empty or "0" plan name is replaced by a size label: "100G" for the two
                    // SVIP products, "20G" for the other two. Example: only-VIP with name "0"
                    // gives "20G".
                    if (kotlin.jvm.internal.Intrinsics.areEqual(planName, "") || kotlin.jvm.internal.Intrinsics.areEqual(planName, "0")) {
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(productId, MembershipProduct.privateCloudSVipProduct.rawValue) && !kotlin.jvm.internal.Intrinsics.areEqual(productId, MembershipProduct.privateCloudOnlySVipProduct.rawValue)) {
                            planName = "20G";
                        } else {
                            planName = "100G";
                        }
                    }
                    // The two only-cloud products are titled "Cloud Backup (size)"; plain VIP and
                    // SVIP are titled "Super Membership (size)".
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(productId, privateCloudVip.rawValue) && !kotlin.jvm.internal.Intrinsics.areEqual(productId, MembershipProduct.privateCloudSVipProduct.rawValue)) {
                        this.titleLabelWithCrown.getLabel().setText(Localizer.localize("Cloud Backup") + " (" + planName + ")");
                    } else {
                        this.titleLabelWithCrown.getLabel().setText(Localizer.localize("Super Membership") + " (" + planName + ")");
                    }
                    // getPlanName is read again because the local planName may already have been
                    // replaced by a size label; a raw "0" adds the "No Account" suffix, e.g.
                    // "Cloud Backup (20G) No Account" in the localized form.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(CloudStatusUtility.getPlanName(), "0")) {
                        CharSequence text = this.titleLabelWithCrown.getLabel().getText();
                        String noAccount = Localizer.localize("No Account");
                        String title = text + " " + noAccount;
                        this.titleLabelWithCrown.getLabel().setText(title);
                    }
                    this.titleCrown.setImageResource(R.drawable.pv_ultimate);
                    d_2.x(this.titleCrown).B(new VipCardAction(this, 6));
                    ViewExtensions.setInvisible(this.labelUse, false);
                    ViewExtensions.setInvisible(this.progressView, false);
                    ViewExtensions.setInvisible(this.labelFileSynced, false);
                    CloudUserInfo cloudUserInfo3 = AppPrefs.getCloudUserInfo();
                    if (cloudUserInfo3 != null) {
                        // A zero space limit shows a prompt to bind an account instead of usage
                        // and sets the bar to 0, so no division by the limit takes place.
                        if (CloudStatusUtility.getSpaceLimit() == 0L) {
                            this.labelUse.setText(String.format(Localizer.localize("Click xxx to bind account"),
                                    Arrays.copyOf(new Object[]{Localizer.localize("Restore Purchase Short")}, 1)));
                            String filesFormat = Localizer.localize("x cloud files");
                            AsyncUtils.setFormattedText(new Object[]{String.valueOf(cloudUserInfo3.totalFiles)}, 1, filesFormat, this.labelFileSynced);
                            this.progressView.setProgress(0.0F);
                        } else {
                            // String.format gets a copy of the two arguments: formatted used space
                            // and the plan name.
                            this.labelUse.setText(String.format(Localizer.localize("x of y used"),
                                    Arrays.copyOf(new Object[]{cloudUserInfo3.formatUsedSpace(), CloudStatusUtility.getPlanName()}, 2)));
                            String filesFormat = Localizer.localize("x cloud files");
                            AsyncUtils.setFormattedText(new Object[]{cloudUserInfo3.totalFiles}, 1, filesFormat, this.labelFileSynced);
                            this.progressView.setProgress((float) ((double) cloudUserInfo3.usedBytes / CloudStatusUtility.getSpaceLimit()));
                        }
                    } else {
                        // Without cached user info, the usage line reads "Not logged in", the file
                        // count is cleared and the bar is reset.
                        this.labelUse.setText(Localizer.localize("Not logged in"));
                        this.labelFileSynced.setText("");
                        this.progressView.setProgress(0.0F);
                    }
                    // Validity comes from the plan's expiry when a plan exists, otherwise from the
                    // date stored under the chosen product id; if neither exists, the line is left
                    // as it was.
                    if (planData != null) {
                        String validFormat = Localizer.localize("Valid To: x");
                        AsyncUtils.setFormattedText(new Object[]{format.format(planData.expireDate)}, 1, validFormat, this.subTitle3);
                    } else {
                        new MembershipProduct(productId);
                        Date datePref = CommonUtilKt.getDatePref(AppPrefs.preferences, productId);
                        if (datePref != null) {
                            String validFormat = Localizer.localize("Valid To: x");
                            AsyncUtils.setFormattedText(new Object[]{format.format(datePref)}, 1, validFormat, this.subTitle3);
                        }
                    }
                    cardLevel = superLevel;
                }
            }
        } else {
            // No-membership layout: plain title, first subtitle and the action button are shown;
            // every status widget is hidden.
            ViewExtensions.setInvisible(this.titleLabel, false);
            ViewExtensions.setInvisible(this.subTitleLabel1, false);
            ViewExtensions.setInvisible(this.subTitleLabel2, true);
            ViewExtensions.setInvisible(this.titleLabelWithCrown, true);
            ViewExtensions.setInvisible(this.subTitle3, true);
            ViewExtensions.setInvisible(this.labelDelete, true);
            ViewExtensions.setInvisible(this.labelUse, true);
            ViewExtensions.setInvisible(this.progressView, true);
            ViewExtensions.setInvisible(this.labelFileSynced, true);
            ViewExtensions.setInvisible(this.actionButton, false);
            // The same store-name test as the button title chooses between a "join" heading and
            // "PV" joined to the localized word for membership.
            if ("AliWei".equals(storeName)) {
                this.titleLabel.setText(Localizer.localize("Join PV Membership"));
            } else {
                this.titleLabel.setText("PV".concat(Localizer.localize("Membership")));
            }
            // initProduct picks the pitch: SUPER promises protection and cross-device sync and
            // gives the SUPER level; any other value promises cloud backup and ad removal and
            // gives PRO.
            if (this.initProduct == superLevel) {
                this.subTitleLabel1.getLabel().setText(Localizer.localize("Enjoy the safest photo protection!"));
                this.subTitleLabel2.getLabel().setText(Localizer.localize("Sync photos cross devices"));
                cardLevel = superLevel;
            } else {
                this.subTitleLabel1.getLabel().setText(Localizer.localize("Manual backup photos on the cloud to prevent loss"));
                this.subTitleLabel2.getLabel().setText(Localizer.localize("Remove Ads"));
                cardLevel = VipLevel.PRO;
            }
        }
        // The card, returned by getButton, gets a top-left to bottom-right gradient; the level
        // decides which crown image is drawn.
        if (cardLevel == superLevel) {
            ViewExtensions.setGradientColors(getButton(), kotlin.collections.CollectionsKt.listOf(new UiColor[]{Localizer.getColor(R.color.ProCard1), Localizer.getColor(R.color.ProCard2)}),
                    kotlin.collections.CollectionsKt.listOf(new Float[]{zero, one}), GradientDrawable.Orientation.TL_BR);
            this.crownImage.setImageResource(R.drawable.crown_ultimate);
        } else {
            ViewExtensions.setGradientColors(getButton(), kotlin.collections.CollectionsKt.listOf(new UiColor[]{Localizer.getColor(R.color.ProCard1), Localizer.getColor(R.color.ProCard2)}),
                    kotlin.collections.CollectionsKt.listOf(new Float[]{zero, one}), GradientDrawable.Orientation.TL_BR);
            this.crownImage.setImageResource(R.drawable.crown_pro);
        }
        // The action button has its own gradient, applied in every state, including those where it
        // is hidden.
        ViewExtensions.setGradientColors(this.actionButton, kotlin.collections.CollectionsKt.listOf(new UiColor[]{Localizer.getColor(R.color.VIPProBuy1), Localizer.getColor(R.color.VIPProBuy2)}),
                kotlin.collections.CollectionsKt.listOf(new Float[]{zero, one}), GradientDrawable.Orientation.TL_BR);
        // Radius is half the button's current bounds height, which rounds the ends into a pill.
        // Example: 44 px tall gives a radius of 22.
        ViewExtensions.wrapInHolder(this.actionButton).setCornerRadiusValue(ViewExtensions.getBoundsRect(this.actionButton).height / 2);
        ViewExtensions.setClickableAndFocusable(this.actionButton, false);
        // Callers receive 0, 1 or 2 as described above; the card's visible content has already
        // been updated to match.
        return state;
    }
}
