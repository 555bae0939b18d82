/*
 * Restore-purchase screen built on VipBuyFragment. onBeforeRefresh fills the price texts from
 * BillingManager's product list, fetching the list first when it is empty. onAfterRefresh opens a
 * non-cancelable loading dialog, keeps it in progressDialog and starts billing initialization.
 * showRestoreResult turns the outcome into a success or failure state, a message and an optional
 * detail on that same dialog. It then closes the dialog after a delay, adds an OK button, or,
 * without a saved JWT, adds Login and close buttons, and always ends by refreshing the plans.
 */
package app.jobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudUserInfo;
import app.cloud2.SubscriptionPlan;
import app.prefs.AppPrefs;
import app.ui.ClickRouter;
import app.ui.DispatchTask;
import app.ui3.ActionButton;
import app.ui3.ConstraintBlock;
import app.ui3.EventBus;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import alert2.DispatchLambda;

import cn.evnemex.pv.utilities.UILabel;

import dialogs.DialogCallbacks;

import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.photo.util.AppFlags;

import s1.NotificationCenter;

import kotlin.text.StringsKt;

public final class RestorePurchasesFragment extends VipBuyFragment {
    /**
     * Set to 0 in the static initializer; ProductsCallback reads it in every branch.
     */
    public static final int STABLE;
    /** STABLE under the names other classes read. */
    public static final int DEFAULT_FLAG = 0;
    public static final int stability = 0;

    static {
        STABLE = 0;
    }

    /** After a restore or bind answer: the plans are shown again (refreshPlanState). */
    public final void refresh() {
        refreshPlanState();
    }

    @Override
    public final void onBeforeRefresh() {
        BillingManager billingManager = BillingManager.INSTANCE;
        // Case 1 is the price handler.
        ProductsCallback productsCallback = new ProductsCallback(this, 1);
        // Reuse already loaded products, otherwise fetch them first
        if (billingManager.productList.size() != 0) {
            // A list that is already loaded is handled at once, with no fetch.
            productsCallback.invoke(billingManager.productList);
            return;
        }
        // The error argument is never read; the list that arrives goes to the same handler as the
        // cached path.
        billingManager.fetchProducts((products, error) -> productsCallback.invoke(products));
    }

    @Override
    public final void onAfterRefresh() {
        String it = Localizer.localize("Restore Purchases");
        AlertViewController alertViewController = new AlertViewController();
        alertViewController.setTitle(it);
        // Stored before loading is shown, because showRestoreResult and the OK action reach the
        // dialog only through this field.
        this.progressDialog = alertViewController;
        alertViewController.showLoadingIfNeeded();
        AlertViewController alertViewController2 = this.progressDialog;
        if (alertViewController2 != null) {
            // Non-cancelable, so the dialog stays up until the result code changes it.
            alertViewController2.cancelable = false;
        }
        if (alertViewController2 != null) {
            alertViewController2.setDismissListener(this, new DialogCallbacks(23));
        }
        BillingManager.INSTANCE.initialize(new DispatchTask(29, this));
    }

    /**
     * Turns a restore outcome into dialog state. errorString, needUpdate and email matter only
     * when the membership is active. For example, with needUpdate false and an errorString
     * containing "another email", the detail names that email.
     */
    public final void showRestoreResult(String errorString, Boolean needUpdate, String email) {
        // Held in a Ref because the same holder is passed to the login button's DispatchLambda.
        ObjectRef message = new ObjectRef();
        message.element = "";
        ButtonStyle filled = ButtonStyle.Filled;
        // Built first because both the logged-in path and the login lambda use it; its action is
        // ProductsCallback case 2.
        ButtonConfig okButton = new ButtonConfig(filled, Localizer.localize("OK"), new ProductsCallback(this, 2), 12);
        int restored;
        String detail;
        if (!AppFlags.isMembershipActive()) {
            SubscriptionPlan plan = CloudStatusUtility.getPlanData();
            Date monthlyExpiration = AppFlags.getExpirationDate(MembershipProduct.monthlyProduct);
            Date yearlyExpiration = AppFlags.getExpirationDate(MembershipProduct.yearlyProduct);
            Date legacyMonthlyExpiration = AppFlags.getExpirationDate(MembershipProduct.legacyMonthlyProduct);
            Date legacyYearlyExpiration = AppFlags.getExpirationDate(MembershipProduct.legacyYearlyProduct);
            Date legacyPermanentExpiration = AppFlags.getExpirationDate(MembershipProduct.legacyPermanentProduct);
            Date familyExpiration = AppFlags.getExpirationDate(MembershipProduct.familyProduct);
            // Any stored expiration date or a cloud plan changes the message from "nothing
            // purchased" to "expired". For example, a yearly date alone gives "Pro membership is
            // expired".
            if (monthlyExpiration == null && yearlyExpiration == null && legacyMonthlyExpiration == null
                    && legacyYearlyExpiration == null && legacyPermanentExpiration == null && familyExpiration == null
                    && plan == null) {
                message.element = Localizer.localize("No product has been purchased");
            } else {
                message.element = Localizer.localize("Pro membership is expired");
            }
            restored = 0;
            detail = null;
        } else {
            message.element = Localizer.localize("Membership Restored");
            // The "IapReceiptUpdated" notification is posted only on this success path.
            NotificationCenter.post("IapReceiptUpdated", EventBus.sender, null);
            // Only an explicit false enters this branch; null or true gives plain success with no
            // detail.
            if (needUpdate != null && !needUpdate) {
                // The false argument makes the match case-sensitive.
                if (errorString != null && StringsKt.contains(errorString, "another email", false)) {
                    // Throws if email is null on this path.
                    Intrinsics.checkNotNull(email);
                    detail = String.format(Localizer.localize("You have bind your purchase to another account:x"),
                            Arrays.copyOf(new Object[]{email}, 1));
                } else {
                    String tipString = Localizer.localize("Failed to bind the membership to the account (x)");
                    SharedPreferences userPrefs = AppPrefs.prefs;
                    CloudUserInfo userInfo = AppPrefs.getCloudUser();
                    String userEmail;
                    if (userInfo != null) {
                        userEmail = userInfo.email;
                    } else {
                        userEmail = null;
                    }
                    // Throws if no cloud user is stored or the user has no email.
                    Intrinsics.checkNotNull(userEmail);
                    detail = String.format(tipString, Arrays.copyOf(new Object[]{userEmail}, 1));
                }
                // Still counted as restored. The detail then keeps the dialog from closing on its
                // own, and an OK button is added instead.
                restored = 1;
            } else {
                restored = 1;
                detail = null;
            }
        }
        AlertViewController loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            // Loading is switched off before the success or failure state is set.
            loadingDialog.setLoading(false);
        }
        if (restored != 0) {
            AlertViewController resultDialog = this.progressDialog;
            if (resultDialog != null) {
                resultDialog.showSuccess();
            }
        } else {
            AlertViewController resultDialog = this.progressDialog;
            if (resultDialog != null) {
                resultDialog.showFailure();
            }
        }
        AlertViewController messageDialog = this.progressDialog;
        if (messageDialog != null) {
            messageDialog.setMessage((String) message.element);
        }
        SharedPreferences prefs = AppPrefs.prefs;
        // A saved JWT selects the logged-in path; without one the dialog offers a login.
        if (AppPrefs.getJwtToken() != null) {
            if (detail != null) {
                AlertViewController detailDialog = this.progressDialog;
                if (detailDialog != null) {
                    detailDialog.detailText = detail;
                    detailDialog.updateDetailText();
                }
            }
            // Only a success without detail closes after 2000 ms. A failure, or a success with
            // bind detail, gets the OK button.
            if (restored != 0 && detail == null) {
                AlertViewController closingDialog = this.progressDialog;
                if (closingDialog != null) {
                    AlertViewController.dismissDelayed(closingDialog, 2000, null, 4);
                }
            } else {
                AlertViewController buttonDialog = this.progressDialog;
                if (buttonDialog != null) {
                    buttonDialog.addButton(okButton);
                }
            }
        } else {
            // Not logged in: offer a login button to bind or verify the membership
            BooleanRef membershipActive = new BooleanRef();
            if (AppFlags.isMembershipActive()) {
                membershipActive.element = true;
                AlertViewController detailDialog = this.progressDialog;
                if (detailDialog != null) {
                    detailDialog.detailText = Localizer.localize("Login to bind the purchased membership");
                    detailDialog.updateDetailText();
                }
            } else {
                AlertViewController detailDialog = this.progressDialog;
                if (detailDialog != null) {
                    detailDialog.detailText = Localizer.localize("Verify membership by logging in");
                    detailDialog.updateDetailText();
                }
            }
            // The lambda gets the same OK button and message holder built above.
            ButtonConfig loginButton = new ButtonConfig(filled, Localizer.localize("Login"), new DispatchLambda(this, membershipActive, okButton, message), 4);
            AlertViewController loginDialog = this.progressDialog;
            if (loginDialog != null) {
                loginDialog.addButton(loginButton);
            }
            AlertViewController closeDialog = this.progressDialog;
            if (closeDialog != null) {
                // A top-right close button with no title and no action.
                closeDialog.addButton(new ButtonConfig(ButtonStyle.TopRightClose, null, null, 30));
            }
        }
        // Runs on every path, after all dialog changes.
        refreshPlanState();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // requireContext throws if the fragment is not attached.
        final Context it = requireContext();
        Intrinsics.checkNotNullExpressionValue(it, "requireContext(...)");
        ActionButton restoreButton = new ActionButton(it, ThemeMode.custom);
        ViewExtensions.ensureViewId(restoreButton);
        ViewExtensions.addViewDetached(getRootView(), restoreButton);
        // ProductsCallback case 0 puts it 5dp below the buy button with 30dp side margins.
        com.bumptech.glide.d_2.x(restoreButton).constrain(new ProductsCallback(this, 0));
        place(restoreLink, restoreButton, 5, 30, 0); // the base's restore link goes below the button
        // Despite the variable name, the visible title is the localized "Unsubscribe" text.
        restoreButton.setTitle(Localizer.localize("Unsubscribe"));
        UILabel titleLabel = restoreButton.getTitleLabel();
        Integer wrapContent = -2;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        ViewExtensions.setSizeDp(titleLabel, wrapContent, wrapContent);
        restoreButton.setOnClickListener(new ClickRouter(29, it));
    }

}
