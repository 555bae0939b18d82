/*
 * Builds the account-deletion screen: a tinted delete button at the top, then one or two info
 * sections picked from the user's cloud plan, stored membership expiries and cloud user info, then
 * a warning label. setupContentView works out a state of 0, 1 or 2, then calls showSection to
 * attach the matching lazily built sections. The first call, at index 0, stores currentSection.
 * Every label and section lives in a kotlin Lazy built by AccountViewFactory with its own
 * selector, so each view is created on first access and reused after that. onFragmentResult closes
 * the screen when the purchase screen returns with premium unlocked.
 */
package app.settings;

import app.billing.MembershipInfo;
import app.billing.MembershipProduct;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudUserInfo;
import app.cloud2.SubscriptionPlan;
import app.prefs.AppPrefs;
import app.photo.util.AppFlags;
import kotlin.Lazy;
import app.util.MathUtils;
import app.text.StringUtils;
import app.ui.ConstraintSetter;
import app.ui.AsyncUtils;
import app.ui.OrientationMode;
import app.ui.TransitionFragment;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui3.ActionButton;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ProgressBarView;
import app.ui3.CommonUtilKt;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UILabel;

import com.bumptech.glide.MiscUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * Silences the lint warning for setText on joined strings, since several labels join localized
 * text with spaces, parentheses or formatted dates.
 */
@SuppressLint("SetTextI18n")
public final class DeleteAccountFragment extends ToolbarFragment {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int INIT_MARKER = 0;

    /**
     * Index that showSection treats as the first section; any other value takes its second branch.
     */
    public static final int INITIAL_SECTION = 0;
    /** The same class touch under the name the delete button's enable hook reads (ActionLambda2 13). */
    public static final int SECTION_COUNT = INITIAL_SECTION;

    /**
     * The screen is locked to portrait, whatever the device orientation.
     */
    @Override
    public final OrientationMode getOrientationMode() {
        return OrientationMode.portrait;
    }

    /**
     * Each accessor casts the cached Lazy value, so the first call runs AccountViewFactory with
     * that field's selector (9 here) and later calls return the same view.
     */
    public final UILabel warningLabel() {
        return (UILabel) this.warningLabelLazy.getValue();
    }

    public final UILabel validToLabel() {
        return (UILabel) this.validToLabelLazy.getValue();
    }

    public final UILabel membershipTypeLabel() {
        return (UILabel) this.membershipTypeLabelLazy.getValue();
    }

    // The first section shown (index 0) is remembered as the current one.
    public final void showSection(int i, final ConstraintLayout constraintLayout) {
        // Both branches add the section to the content view; they differ only in the
        // ConstraintAdjuster selector (3 for the first section, 4 for any later one) and in
        // whether currentSection is set.
        if (i == INITIAL_SECTION) {
            ViewExtensions.addViewDetached(getContentView2(), constraintLayout);
            MiscUtils.createEdgeAnchors(constraintLayout).remakeConstraints(new ConstraintAdjuster(this, 3));
            this.currentSection = constraintLayout;
            return;
        }
        ViewExtensions.addViewDetached(getContentView2(), constraintLayout);
        MiscUtils.createEdgeAnchors(constraintLayout).remakeConstraints(new ConstraintAdjuster(this, 4));
    }

    /**
     * Every Lazy here passes a different selector to AccountViewFactory; the values 0 to 14 are
     * used except 8, and no two fields share one.
     */
    public final Lazy warningLabelLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 9));

    public final Lazy validToLabelLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 3));

    public final Lazy membershipTypeLabelLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 2));
    /**
     * Stays null until showSection is called with index 0.
     */
    public ConstraintLayout currentSection;

    public final Lazy monthlySectionLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 4));
    public final Lazy noPlanSectionLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 5));
    /**
     * The renew section can appear at index 0 (state 0) or at index 1 after another section
     * (states 1 and 2).
     */
    public final Lazy renewSectionLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 6));

    public final Lazy titleBarLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 7));
    public final Lazy vipStatusLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 0));
    public final Lazy expiryLabelLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 10));
    public final Lazy backupDateLabelLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 11));
    public final Lazy storageUsedLabelLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 12));
    public final Lazy cloudFilesLabelLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 13));
    public final Lazy storageProgressLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 14));
    public final Lazy vipSectionLazy = kotlin.LazyKt.lazy(new AccountViewFactory(this, 1));

    public final UILabel backupDateLabel() {
        return (UILabel) this.backupDateLabelLazy.getValue();
    }

    public final UILabel cloudFilesLabel() {
        return (UILabel) this.cloudFilesLabelLazy.getValue();
    }

    public final ProgressBarView storageProgress() {
        return (ProgressBarView) this.storageProgressLazy.getValue();
    }

    public final UILabel expiryLabel() {
        return (UILabel) this.expiryLabelLazy.getValue();
    }

    public final UILabel vipStatusLabel() {
        return (UILabel) this.vipStatusLazy.getValue();
    }

    public final ActionButton titleBar() {
        return (ActionButton) this.titleBarLazy.getValue();
    }

    @Override
    public final void onFragmentResult(String str, Serializable serializable, Serializable serializable2) {
        // Both checks must hold: the result has to come from the VIP purchase screen, and premium
        // must now be unlocked, or the screen stays open.
        if (Objects.equals(serializable2, "VIPBuyFragment") && AppFlags.isPremiumUnlocked()) {
            TransitionFragment.popFragment(this);
        }
    }

    @Override
    public final void setupContentView(final ViewHolderRecord viewHolderRecord, Context context, Bundle bundle) {
        // The superclass setup runs first, so navigationItem and the content holder exist before
        // the title and views are added.
        super.setupContentView(viewHolderRecord, context, bundle);
        navigationItem.setTitle(Localizer.localize("Account"));
        ViewExtensions.setBackgroundTint(viewHolderRecord, UiColor.background);
        ViewExtensions.addViewDetached(viewHolderRecord, titleBar());
        titleBar().setTitle(Localizer.localize("Delete Account"));
        ViewExtensions.wrapInHolder(titleBar()).setCornerRadius(MathUtils.dp(20));
        UILabel titleLabel = titleBar().getTitleLabel();
        // The button title uses sp(17) at semi-bold, so it scales with the user's text size.
        titleLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.sp(17.0f)), FontWeight.SEMI_BOLD));
        titleBar().setTitleColor(UiColor.buttonTitle);
        MiscUtils.createEdgeAnchors(titleBar()).makeConstraints(new ConstraintSetter(viewHolderRecord, 6));
        ActionButton actionButton = titleBar();
        // Kept in a local because the same highlight color later tints the warning text.
        UiColor highlightColor = UiColor.highlight;
        ViewExtensions.setBackgroundTint(actionButton, highlightColor);
        titleBar().setOnClickListener(new AccountClickListener(this, 0));
        SharedPreferences preferences = AppPrefs.prefs;
        // Style 2 is DateFormat.MEDIUM in the app's chosen locale; every date shown on this screen
        // goes through this one formatter.
        DateFormat dateInstance = DateFormat.getDateInstance(2, AppPrefs.currentLocale());
        CloudStatusUtility cloudStatusUtility = CloudStatusUtility.instance;
        SubscriptionPlan planData = CloudStatusUtility.getPlanData();
        CloudUserInfo t = AppPrefs.cloudUserInfo();
        MembershipInfo membershipInfo = MembershipInfo.shared;
        String productId;
        // 0: no membership, 1: active membership, 2: expired membership with cloud data kept
        int state;
        // Checks run in a fixed order: an unexpired cloud plan wins, then the monthly expiry (a
        // result of zero also counts), then the yearly expiry. For example, with no plan, no
        // monthly date and a yearly date whose compareToNow is 0, the yearly branch runs and state
        // becomes 1.
        if (planData != null && StringUtils.compareToNow(planData.expiresAt) > 0) {
            productId = planData.productId;
            state = 1;
        } else {
            Date monthlyExpiry = membershipInfo.monthlyExpiry;
            if (monthlyExpiry != null && StringUtils.compareToNow(monthlyExpiry) >= 0) {
                productId = MembershipProduct.monthlyProduct.rawValue;
                state = 1;
            } else {
                Date yearlyExpiry = membershipInfo.yearlyExpiry;
                if (yearlyExpiry == null || StringUtils.compareToNow(yearlyExpiry) < 0) {
                    Date deleteDate;
                    // State 2 needs cloud user info whose lastPayDate compares positive against
                    // now; productId comes from the plan only when a plan object exists, even an
                    // expired one.
                    if (t != null && (deleteDate = t.lastPayDate) != null && StringUtils.compareToNow(deleteDate) > 0) {
                        if (planData != null) {
                            productId = planData.productId;
                            state = 2;
                        } else {
                            state = 2;
                            productId = null;
                        }
                    } else {
                        state = 0;
                        productId = null;
                    }
                } else {
                    productId = MembershipProduct.yearlyProduct.rawValue;
                    state = 1;
                }
            }
        }
        // State 2 is handled first, then state 1 in the else branch, and state 0 in the outer
        // else-if chain.
        if (state != 0) {
            if (state != 1) {
                // The VIP section goes at index 0, and its expiry and backup-date labels are
                // re-constrained (selectors 0 and 1) before any renew section is attached below
                // it.
                showSection(0, (ConstraintLayout) this.vipSectionLazy.getValue());
                MiscUtils.createEdgeAnchors(expiryLabel()).remakeConstraints(new ConstraintAdjuster(this, 0));
                MiscUtils.createEdgeAnchors(backupDateLabel()).remakeConstraints(new ConstraintAdjuster(this, 1));
                // The renew section is added when cloud is enabled, or when it is not but a cloud
                // account exists; the state 1 path and the state 0 path use the same rule.
                if (!membershipInfo.cloudEnabled) {
                    if (CloudStatusUtility.hasCloudAccount()) {
                        showSection(1, (ConstraintLayout) this.renewSectionLazy.getValue());
                    }
                } else {
                    showSection(1, (ConstraintLayout) this.renewSectionLazy.getValue());
                }
                Date date5;
                // Candidate expiry: the plan's expiresAt if a plan exists, otherwise the cloud
                // user's expireDate, otherwise null.
                if (planData != null) {
                    date5 = planData.expiresAt;
                } else {
                    date5 = null;
                }
                if (date5 == null && t != null) {
                    Date expireDate = t.expireDate;
                    if (expireDate != null) {
                        date5 = expireDate;
                    }
                }
                MembershipProduct monthlyProduct = MembershipProduct.monthlyProduct;
                String monthlyId = monthlyProduct.rawValue;
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                // Stored expiry dates are read from preferences keyed by each product's raw id;
                // either may be null.
                Date date6 = CommonUtilKt.getDatePref(sharedPreferences, monthlyId);
                MembershipProduct yearlyProduct = MembershipProduct.yearlyProduct;
                Date date7 = CommonUtilKt.getDatePref(sharedPreferences, yearlyProduct.rawValue);
                if (date5 == null) {
                    date5 = null;
                }
                // Keep the latest of the plan, monthly and yearly expiry dates
                if ((date5 != null || date6 == null) && (date5 == null || date6 == null || date6.compareTo(date5) <= 0)) {
                    date6 = date5;
                }
                if ((date6 != null || date7 == null) && (date6 == null || date7 == null || date7.compareTo(date6) <= 0)) {
                    date7 = date6;
                }
                // When all three dates are null the expiry label is left without text.
                if (date7 != null) {
                    expiryLabel().setText(Localizer.localize("Expired on:") + " " + dateInstance.format(date7));
                }
                CloudUserInfo userInfo = AppPrefs.cloudUserInfo();
                if (userInfo != null) {
                    UILabel uILabel = (UILabel) this.storageUsedLabelLazy.getValue();
                    String j = Localizer.localize("x of y used");
                    uILabel.setText(String.format(j, Arrays.copyOf(new Object[]{userInfo.usedStorageText(), CloudStatusUtility.totalStorageText()}, 2)));
                    // Division is done in double, so 2 GB used of 8 GB gives 0.25; a zero total
                    // yields infinity or NaN, not an exception.
                    storageProgress().setProgress((float) ((double) userInfo.usedBytes / (double) CloudStatusUtility.totalStorageBytes()));
                    UILabel cloudFilesLabel2 = cloudFilesLabel();
                    String j2 = Localizer.localize("x cloud files");
                    AsyncUtils.formatInto(new Object[]{String.valueOf(userInfo.totalFiles)}, 1, j2, cloudFilesLabel2);
                    // The backup-deletion date shown is lastPayDate, the same field that selected
                    // state 2.
                    Date date8 = userInfo.lastPayDate;
                    if (date8 != null) {
                        UILabel backupDateLabel2 = backupDateLabel();
                        String j3 = Localizer.localize("Cloud backup will be deleted on x");
                        AsyncUtils.formatInto(new Object[]{dateInstance.format(date8)}, 1, j3, backupDateLabel2);
                    }
                }
                // Set whether or not cloud user info exists, so the status label always reads as
                // expired in state 2.
                vipStatusLabel().setText(Localizer.localize("Vip expired"));
            } else {
                // In state 1, a storage plan shows the VIP section with storage usage; without
                // one, the monthly section shows the membership type and its validity date.
                if (CloudStatusUtility.hasStoragePlan()) {
                    showSection(0, (ConstraintLayout) this.vipSectionLazy.getValue());
                    // Only the two super product ids get the "Super Membership" text; any other
                    // productId, null included, is labelled as cloud backup.
                    if (!Objects.equals(productId, MembershipProduct.superMonthlyProduct.rawValue) && !Objects.equals(productId, MembershipProduct.superYearlyProduct.rawValue)) {
                        vipStatusLabel().setText(Localizer.localize("Cloud Backup") + " (" + CloudStatusUtility.totalStorageText() + ")");
                    } else {
                        vipStatusLabel().setText(Localizer.localize("Super Membership") + " (" + CloudStatusUtility.totalStorageText() + ")");
                    }
                    CloudUserInfo userInfo = AppPrefs.cloudUserInfo();
                    if (userInfo != null) {
                        ((UILabel) this.storageUsedLabelLazy.getValue())
                                .setText(String.format(Localizer.localize("x of y used"),
                                Arrays.copyOf(new Object[]{userInfo.usedStorageText(), CloudStatusUtility.totalStorageText()}, 2)));
                        cloudFilesLabel().setText(String.format(Localizer.localize("x cloud files"),
                                Arrays.copyOf(new Object[]{String.valueOf(userInfo.totalFiles)}, 1)));
                        storageProgress().setProgress((float) ((double) userInfo.usedBytes / (double) CloudStatusUtility.totalStorageBytes()));
                    }
                    // Here the valid-to date comes only from the plan; there is no fallback to
                    // stored preference dates.
                    if (planData != null) {
                        UILabel label = expiryLabel();
                        String format = Localizer.localize("Valid To: x");
                        AsyncUtils.formatInto(new Object[]{dateInstance.format(planData.expiresAt)}, 1, format, label);
                    }
                } else {
                    showSection(0, (ConstraintLayout) this.monthlySectionLazy.getValue());
                    MembershipProduct monthlyProduct = MembershipProduct.monthlyProduct;
                    // For the monthly and yearly products, the date comes from the plan only when
                    // a plan exists and hasActivePlan is true; otherwise the stored preference
                    // date is used. The monthly subscription id has no such fallback, and an
                    // unknown or null productId leaves the type label unset.
                    if (Objects.equals(productId, monthlyProduct.rawValue)) {
                        membershipTypeLabel().setText(Localizer.localize("Monthly Pro Membership"));
                        if (planData != null && CloudStatusUtility.hasActivePlan()) {
                            UILabel label = validToLabel();
                            String format = Localizer.localize("Valid To: x");
                            AsyncUtils.formatInto(new Object[]{dateInstance.format(planData.expiresAt)}, 1, format, label);
                        } else {
                            Date date = CommonUtilKt.getDatePref(AppPrefs.prefs, monthlyProduct.rawValue);
                            if (date != null) {
                                UILabel label = validToLabel();
                                String format = Localizer.localize("Valid To: x");
                                AsyncUtils.formatInto(new Object[]{dateInstance.format(date)}, 1, format, label);
                            }
                        }
                    } else if (Objects.equals(productId, MembershipProduct.monthlySubscription.rawValue)) {
                        membershipTypeLabel().setText(Localizer.localize("Monthly Pro Membership"));
                        if (planData != null && CloudStatusUtility.hasActivePlan()) {
                            UILabel label = validToLabel();
                            String format = Localizer.localize("Valid To: x");
                            AsyncUtils.formatInto(new Object[]{dateInstance.format(planData.expiresAt)}, 1, format, label);
                        }
                    } else {
                        MembershipProduct yearlyProduct = MembershipProduct.yearlyProduct;
                        if (Objects.equals(productId, yearlyProduct.rawValue)) {
                            membershipTypeLabel().setText(Localizer.localize("Yearly Pro Membership"));
                            if (planData != null && CloudStatusUtility.hasActivePlan()) {
                                UILabel label = validToLabel();
                                String format = Localizer.localize("Valid To: x");
                                AsyncUtils.formatInto(new Object[]{dateInstance.format(planData.expiresAt)}, 1, format, label);
                            } else {
                                Date date = CommonUtilKt.getDatePref(AppPrefs.prefs, yearlyProduct.rawValue);
                                if (date != null) {
                                    UILabel label = validToLabel();
                                    String format = Localizer.localize("Valid To: x");
                                    AsyncUtils.formatInto(new Object[]{dateInstance.format(date)}, 1, format, label);
                                }
                            }
                        }
                    }
                }
                // After either state 1 branch, the renew section may follow at index 1 under the
                // same cloud rule as state 2.
                if (!membershipInfo.cloudEnabled) {
                    if (CloudStatusUtility.hasCloudAccount()) {
                        showSection(1, (ConstraintLayout) this.renewSectionLazy.getValue());
                    }
                } else {
                    showSection(1, (ConstraintLayout) this.renewSectionLazy.getValue());
                }
            }
        } else if (!membershipInfo.cloudEnabled) {
            if (!CloudStatusUtility.hasCloudAccount()) {
                showSection(0, (ConstraintLayout) this.noPlanSectionLazy.getValue());
            } else {
                showSection(0, (ConstraintLayout) this.renewSectionLazy.getValue());
            }
        } else {
            showSection(0, (ConstraintLayout) this.renewSectionLazy.getValue());
        }
        // The warning label is added after the sections in every state and is constrained with
        // selector 2.
        ViewExtensions.addViewDetached(viewHolderRecord, warningLabel());
        UILabel warningLabel = warningLabel();
        // The font size uses dp(14), not sp like the title, so this text ignores the user's font
        // scaling.
        warningLabel.setFont(new WeightedLabel(Float.valueOf((float) MathUtils.dp(14)), FontWeight.REGULAR));
        MiscUtils.createEdgeAnchors(warningLabel()).makeConstraints(new ConstraintAdjuster(this, 2));
        warningLabel().setTextColor(highlightColor);
        warningLabel().setGravity(Gravity.CENTER);
        CloudUserInfo t2 = AppPrefs.cloudUserInfo();
        // Text is set when the receipt type is exactly "Ali", or when the cloud user has a
        // non-null productId. With no cloud user info both values are null, the method returns
        // early and the label stays empty.
        if (!Objects.equals(t2 != null ? t2.currentReceiptType : null, "Ali")) {
            CloudUserInfo t3 = AppPrefs.cloudUserInfo();
            if ((t3 != null ? t3.productId : null) == null) {
                return;
            }
        }
        warningLabel().setText(Localizer.localize("The membership you purchased cannot be recovered after the account is deleted"));
    }
}
