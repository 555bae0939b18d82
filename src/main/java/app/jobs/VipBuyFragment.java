/*
 * Builds a purchase screen from lazily created views, lays them out in setupContentView, and keeps
 * them in step with billing and membership state. Once the view exists, onViewCreated connects
 * billing and calls refreshPlanState, which redraws prices and current plans, shows or hides
 * sections by membership and sets the buy button. A purchase keeps pendingProduct and
 * progressDialog while it runs; finishPurchase settles the alert, clears the product and refreshes
 * again. Subclasses steer the flow through isCloseable, onBeforeRefresh and onAfterRefresh.
 */
package app.jobs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.startup.StartupProvider;
import app.ui.EmailSettingFragment;
import app.ui.TransitionFragment;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.photo.util.AppFlags;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;
import cn.evnemex.pv.vip.VipScroll;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The membership purchase screen and the base of the restore screens (VipRestoreFragment,
 * RestorePurchasesFragment, AndroidMembershipFragment): a header, the plans in a horizontal row
 * with their prices, the privileges, the buy button and the terms links. Buying goes through
 * BillingManager (VipBuyActions case 11); billing answers "not purchased" here, so the purchase ends
 * unpaid and every membership check stays as it is.
 */
public class VipBuyFragment extends ToolbarFragment {
    /** Companion markers the callbacks read (the Kotlin companion under the names they use). */
    public static final int DEFAULT_MODE = 0, SCREEN_ID = 0, companionId = 0, requestCode = 0;

    /** The purchase or restore progress alert while one is showing. */
    public AlertViewController progressDialog;
    /** The product whose purchase is under way. */
    public MembershipProduct pendingProduct;
    /** Price text per product id, as the plan views show it. */
    public final HashMap<String, String> productPrices = new HashMap<>();
    public final ArrayList featureRows = new ArrayList();
    /**
     * Filled once per setupContentView in offeredProducts order; selectedProduct and
     * refreshPlanViews scan it, and planItems is the same list object, so both names always see
     * the same views.
     */
    public final ArrayList<ProductPlanView> planViews = new ArrayList<>();
    /** The plan views under the name the scroll callback uses. */
    public final ArrayList<ProductPlanView> planItems = planViews;
    /**
     * updateBuyButton enables the button only when this is true and some plan view also reports
     * itself selected.
     */
    public boolean planSelected;
    /** Shows every plan, not only the ones the store sells now (developer settings). */
    public boolean showAllPlans;
    /** ClickRouter's name for initialNavBarVisible: false when the screen is pushed without its bar. */
    public final boolean getOpenedFromLaunch() { return initialNavBarVisible; }
    public final void setOpenedFromLaunch(boolean visible) { initialNavBarVisible = visible; }
    /** Runs when the log-in screen opened by showLoginPrompt returns. */
    public Function0 loginCallback;

    /**
     * Each lazy calls its VipViewFactory case on the first getValue and returns that same view
     * afterwards, so a getter used before setupContentView creates the view early rather than
     * returning null.
     */
    private final Lazy rootView = LazyKt.lazy(new VipViewFactory(this, 0));
    private final Lazy infoIcon = LazyKt.lazy(new VipViewFactory(this, 1));
    private final Lazy buyButton = LazyKt.lazy(new VipViewFactory(this, 2));
    private final Lazy scrollView = LazyKt.lazy(new VipViewFactory(this, 3));
    private final Lazy planScroll = LazyKt.lazy(new VipViewFactory(this, 4));
    private final Lazy featureContainer = LazyKt.lazy(new VipViewFactory(this, 5));
    private final Lazy headerView = LazyKt.lazy(new VipViewFactory(this, 6));
    private final Lazy vipScroll = LazyKt.lazy(new VipViewFactory(this, 7));
    private final Lazy planSection = LazyKt.lazy(new VipViewFactory(this, 9));
    private final Lazy privilegeSection = LazyKt.lazy(new VipViewFactory(this, 12));
    private final Lazy detailView = LazyKt.lazy(new VipViewFactory(this, 13));
    private final Lazy priceLabel = LazyKt.lazy(new VipViewFactory(this, 14));
    private final Lazy discountLabel = LazyKt.lazy(new VipViewFactory(this, 15));

    public final UIView getRootView() { return (UIView) rootView.getValue(); }
    public final UIImageView getInfoIcon() { return (UIImageView) infoIcon.getValue(); }
    public final UIButton getBuyButton() { return (UIButton) buyButton.getValue(); }
    public final ScrollView getScrollView() { return (ScrollView) scrollView.getValue(); }
    public final HorizontalScrollView getPlanScroll() { return (HorizontalScrollView) planScroll.getValue(); }
    public final LinearLayout getFeatureContainer() { return (LinearLayout) featureContainer.getValue(); }
    public final UIView getHeaderView() { return (UIView) headerView.getValue(); }
    public final VipScroll getVipScroll() { return (VipScroll) vipScroll.getValue(); }
    public final UIView getPlanSection() { return (UIView) planSection.getValue(); }
    public final UIView getPrivilegeSection() { return (UIView) privilegeSection.getValue(); }
    public final UIView getDetailView() { return (UIView) detailView.getValue(); }
    public final UILabel getPriceLabel() { return (UILabel) priceLabel.getValue(); }
    public final UILabel getDiscountLabel() { return (UILabel) discountLabel.getValue(); }

    /** The products on offer, in the order of the plan row. */
    public java.util.List<MembershipProduct> offeredProducts() {
        // A new list on every call: three products normally, five when showAllPlans adds the two
        // private cloud plans at the end, which is also their place in the plan row.
        java.util.List<MembershipProduct> list = new ArrayList<>();
        list.add(MembershipProduct.monthlyProduct);
        list.add(MembershipProduct.yearlyProduct);
        list.add(MembershipProduct.permanentProduct);
        if (showAllPlans) {
            list.add(MembershipProduct.privateCloudVipProduct);
            list.add(MembershipProduct.privateCloudSVipProduct);
        }
        return list;
    }

    @Override
    public void setupContentView(ViewHolderRecord view, Context context, Bundle savedInstanceState) {
        super.setupContentView(view, context, savedInstanceState);
        // A ScrollView takes one direct child, so everything else hangs from the root view placed
        // inside it on the next line.
        ViewExtensions.addViewDetached(view, getScrollView());
        getScrollView().addView(getRootView(), -1, -2); // the scroll's full width, as high as its content
        UIView root = getRootView();
        // The header, plan section, privilege section, member scroll, detail row, discount label
        // and buy button go into the root in that order; the restore link joins it later, after
        // the buy button.
        ViewExtensions.addViewDetached(root, getHeaderView());
        ViewExtensions.addViewDetached(root, getPlanSection());
        ViewExtensions.addViewDetached(getPlanSection(), getPlanScroll());
        ViewExtensions.addViewDetached(root, getPrivilegeSection());
        ViewExtensions.addViewDetached(getPrivilegeSection(), getFeatureContainer());
        ViewExtensions.addViewDetached(root, getVipScroll());
        ViewExtensions.addViewDetached(root, getDetailView());
        // The info icon enters the detail row before the two links added further down, which makes
        // it the row's first child in the chaining loop.
        ViewExtensions.addViewDetached(getDetailView(), getInfoIcon());
        // The price label sits inside the buy button and is centred there later, standing in for
        // the button's title.
        ViewExtensions.addViewDetached(getBuyButton(), getPriceLabel());
        ViewExtensions.addViewDetached(root, getDiscountLabel());
        ViewExtensions.addViewDetached(root, getBuyButton());
        // A HorizontalScrollView also takes one child, so the plans go in a LinearLayout, whose
        // default orientation is horizontal.
        LinearLayout row = new LinearLayout(context);
        getPlanScroll().addView(row);
        for (MembershipProduct product : offeredProducts()) {
            ProductPlanView plan = new ProductPlanView(context, product.rawValue);
            plan.setOnClickListener(new renralix.EditorClickListener(17, this, plan));
            planViews.add(plan);
            // Each plan is 110 by 130 dp: three plans make a 330 dp row, five make 550 dp, and
            // whatever exceeds the screen width scrolls sideways.
            row.addView(plan, app.util.MathUtils.dp(110), app.util.MathUtils.dp(130));
            // Every offered id starts with an empty price, so updateBuyButton shows the PURCHASE
            // text until some code puts a real price here.
            productPrices.put(product.rawValue, "");
        }
        getInfoIcon().setOnClickListener(new VipLinkClickListener(this, 0));
        getBuyButton().setOnClickListener(new VipLinkClickListener(this, 1));
        // Kept in restoreLink so a subclass can re-anchor it; link adds the label to the root
        // before returning it.
        UILabel restore = restoreLink = link(context, root, Localizer.localize("Restore Purchase Short"));
        restore.setOnClickListener(new VipBuyActions(this, 3)::invoke);
        link(context, getDetailView(), Localizer.localize("TermsUrl")).setOnClickListener(new VipLinkClickListener(this, 2));
        link(context, getDetailView(), Localizer.localize("PrivacyUrl")).setOnClickListener(new VipLinkClickListener(this, 3));
        // Placement: the scroll fills the safe area; top down in the root: the header (the member cards in its place),
        // the plan row, the privileges, the buy button (its price label its title), the restore link, the detail row.
        View guide = view.getSafeAreaLayoutGuide();
        // The scroll view is held between the safe area's top and bottom and spans its parent's
        // full width.
        com.bumptech.glide.d_2.x(getScrollView()).constrainTyped(m -> {
            m.top.equalTo(com.bumptech.glide.d_2.x(guide).top);
            m.bottom.equalTo(com.bumptech.glide.d_2.x(guide).bottom);
            m.left.equalToSuperview();
            m.right.equalToSuperview();
            return kotlin.Unit.INSTANCE;
        });
        // No view above, so the member scroll is pinned to the root's top, full width, 220 dp
        // high.
        place(getVipScroll(), null, 0, 0, 220);
        place(getPlanSection(), getHeaderView(), 0, 0, 0);
        place(getPlanScroll(), null, 0, 0, 0);
        place(getPrivilegeSection(), getPlanSection(), 13, 16, 0);
        place(getFeatureContainer(), null, 0, 0, 0);
        // For a 360 dp wide root the buy button comes out 300 dp wide: 30 dp inset on each side,
        // 50 dp high, 11 dp under the privileges.
        place(getBuyButton(), getPrivilegeSection(), 11, 30, 50);
        place(restore, getBuyButton(), 5, 30, 0);
        place(getDetailView(), restore, 16, 16, 0);
        com.bumptech.glide.d_2.x(getPriceLabel()).constrainTyped(m -> { m.center.equalToSuperview(); return kotlin.Unit.INSTANCE; }); // the buy button's title
        // Chains the detail row left to right: the first child (the info icon) is pinned to the
        // row's left, and each later link starts 8 dp after the right edge of the one before; all
        // share the row's top.
        for (int i = 0; i < getDetailView().getChildCount(); i++) {
            View item = getDetailView().getChildAt(i), before = i == 0 ? null : getDetailView().getChildAt(i - 1);
            com.bumptech.glide.d_2.x(item).constrainTyped(m -> {
                m.top.equalToSuperview();
                if (before == null) m.left.equalToSuperview(); else m.left.equalTo(com.bumptech.glide.d_2.x(before).right).offset(app.util.MathUtils.dp(8));
                return kotlin.Unit.INSTANCE;
            });
        }
        // Screens whose isCloseable returns false get no close button at all.
        if (isCloseable()) {
            android.widget.ImageButton close = new android.widget.ImageButton(context);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            ViewExtensions.addViewDetached(view, close);
            close.setOnClickListener(new VipBuyActions(this, 0)::invoke);
            // the content's top right corner, below the bar (the scroll's plan row starts there)
            com.bumptech.glide.d_2.x(close).constrainTyped(m -> {
                m.top.equalTo(com.bumptech.glide.d_2.x(guide).top);
                m.right.equalTo(com.bumptech.glide.d_2.x(guide).right);
                m.size.setMargin(app.util.MathUtils.dp(44));
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /** The restore link under the buy button (a subclass's own view there moves it below that view). */
    public UILabel restoreLink;

    /** Pins v under above (the parent's top when null), sides in by side dp; height in dp (0: its content's). */
    static void place(View v, View above, int top, int side, int height) {
        com.bumptech.glide.d_2.x(v).constrainTyped(m -> {
            if (above == null) m.top.equalToSuperview().offset(app.util.MathUtils.dp(top));
            else m.top.equalTo(com.bumptech.glide.d_2.x(above).bottom).offset(app.util.MathUtils.dp(top));
            m.left.equalToSuperview().offset(app.util.MathUtils.dp(side));
            m.right.equalToSuperview().offset(-app.util.MathUtils.dp(side));
            // Zero or a negative height adds no height constraint, leaving the view's height to
            // its content.
            if (height > 0) m.height.setMargin(app.util.MathUtils.dp(height));
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Creates the label, attaches it to parent and hands it back, so callers can chain
     * setOnClickListener or keep the reference.
     */
    private static UILabel link(Context context, android.view.ViewGroup parent, String text) {
        UILabel label = new UILabel(context);
        label.setText(text);
        ViewExtensions.addViewDetached(parent, label);
        return label;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // refreshPlanState draws the plans at once from current state; onBeforeRefresh's billing
        // callback draws them again whenever billing reports in.
        onBeforeRefresh();
        refreshPlanState();
    }

    /** Before the plans are shown: connects the store, then shows the plans again. */
    public void onBeforeRefresh() {
        // The callback is handed to BillingManager, which decides when it runs; each run redraws
        // the plan state.
        BillingManager.INSTANCE.initialize(() -> {
            refreshPlanState();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The restore action (the link under the plans): asks the store and shows the outcome. */
    public void onAfterRefresh() {
        AlertViewController dialog = new AlertViewController();
        dialog.setTitle(Localizer.localize("Restore Purchases"));
        // Stored before billing is asked, so finishPurchase finds this alert when the callback
        // reports back.
        progressDialog = dialog;
        dialog.showLoadingIfNeeded();
        dialog.present(this, new StartupProvider(22));
        BillingManager.INSTANCE.initialize(() -> {
            // Restored means premium is unlocked once billing has answered; the same flag chooses
            // between the two result messages.
            boolean restored = AppFlags.isPremiumUnlocked();
            finishPurchase(this, restored, restored ? Localizer.localize("Membership Restored") : Localizer.localize("No product has been purchased"), 4);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Whether the screen may be closed (the restore screens may not). */
    public boolean isCloseable() {
        // Subclasses return false to drop the close button in setupContentView.
        return true;
    }

    /** The buy button: buys the selected plan. */
    public void onBuyClicked() {
        MembershipProduct product = selectedProduct();
        // With no selected plan the tap is ignored; otherwise pendingProduct holds the product
        // from before VipBuyActions case 11 runs with the stored JWT until finishPurchase clears
        // it.
        if (product == null) return;
        pendingProduct = product;
        new VipBuyActions(this, 11).invoke(app.prefs.AppPrefs.getJwtToken());
    }

    public final MembershipProduct selectedProduct() {
        // The first plan view that reports itself selected wins; a new MembershipProduct is built
        // from its id on each call, and null comes back when none is selected.
        for (ProductPlanView plan : planViews) {
            if (plan.getMselected()) return new MembershipProduct(plan.getProductId());
        }
        return null;
    }

    /** Shows the plans' prices, the selection and the membership state. */
    public void refreshPlanState() {
        refreshPlanViews();
        boolean member = AppFlags.isPremiumUnlocked();
        // Non-members see no member scroll; members see no plan row unless showAllPlans is on.
        // Example: a member with showAllPlans off sees only the member scroll, a non-member only
        // the plans.
        ViewExtensions.setInvisible(getVipScroll(), !member);
        ViewExtensions.setInvisible(getPlanSection(), member && !showAllPlans);
        updateBuyButton();
    }

    public final void refreshPlanViews() {
        for (ProductPlanView plan : planViews) {
            // Ids never put in productPrices give null here, which setOriginalPrice receives as
            // is; setupContentView puts an empty string for every offered id.
            String price = productPrices.get(plan.getProductId());
            plan.setOriginalPrice(price);
            // the permanent product is kept as a flag (ReceiptUpdateCallback), the others as their expiry dates
            plan.setP_isCurrentPlan(MembershipProduct.permanentProduct.rawValue.equals(plan.getProductId())
                    ? app.prefs.AppPrefs.prefs.getBoolean(plan.getProductId(), false)
                    : AppFlags.getExpirationDate(new MembershipProduct(plan.getProductId())) != null);
            plan.updatePriceText();
        }
    }

    public final void updateBuyButton() {
        MembershipProduct product = selectedProduct();
        getBuyButton().setEnabled(planSelected && product != null);
        String price = product == null ? null : productPrices.get(product.rawValue);
        // Falls back to the localized PURCHASE text when the selected plan has no price or an
        // empty one, which is the case right after setup.
        getPriceLabel().setText(price == null || price.isEmpty() ? Localizer.localize("PURCHASE") : price);
    }

    /** The progress alert of a purchase; message replaces the default "Purchasing ...". */
    public final void showPurchaseDialog(MembershipProduct product, String message) {
        AlertViewController dialog = new AlertViewController();
        dialog.setTitle(Localizer.localize("Membership"));
        dialog.setSubtitle(message != null ? message : Localizer.localize("Purchasing ..."));
        dialog.showLoadingIfNeeded();
        // Replaces progressDialog, so finishPurchase later updates this alert rather than any
        // earlier one.
        progressDialog = dialog;
        dialog.present(this, null);
    }

    /** Opens the log-in screen (closing the progress alert given, the restore's); retry runs when it returns. */
    public final void showLoginPrompt(String email, String message, Function0 retry, AlertViewController progress) {
        if (progress != null) progress.dismissWith(null, true);
        // loginCallback is set before the log-in screen is shown; VipViewFactory case 10 is handed
        // to presentFragment along with it.
        loginCallback = retry;
        EmailSettingFragment login = new EmailSettingFragment();
        login.isLanding = false;
        login.isRestore = false;
        login.membershipText = message;
        login.email = email;
        TransitionFragment.presentFragment(this, login, null, null, new VipViewFactory(this, 10), 30);
    }

    /** After a purchase: the outcome in the progress alert and in the screen's result. */
    public final void reportPurchaseResult() {
        boolean bought = AppFlags.isPremiumUnlocked();
        // The result is published under the same key string as request key and bundle key, holding
        // whether premium is now unlocked.
        androidx.fragment.app.FragmentKt.setFragmentResult(this, "VIP_BUY_FRAGMENT_RESULT_KEY",
                androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("VIP_BUY_FRAGMENT_RESULT_KEY", bought)));
        finishPurchase(this, bought, null, 4);
    }

    /** Why the product can't be bought now (already a member for good), or null. */
    public static String checkPurchaseBlockReason(MembershipProduct product) {
        // A null product yields the localized Cancelled text rather than null, so callers treat it
        // as blocked.
        if (product == null) return Localizer.localize("Cancelled");
        // A permanent membership already holds every Pro plan; only the private cloud plans add to it.
        if (AppFlags.getExpirationDate(MembershipProduct.permanentProduct) != null && !product.isPrivateCloud()) {
            // Example: with an expiry stored for the permanent product, a monthly plan is refused
            // with this text while a private cloud plan passes through to null.
            return Localizer.localize("Permanent Pro Membership");
        }
        return null;
    }

    /** Ends a purchase: the alert shows success (and closes) or the failure and its message. */
    public static void finishPurchase(VipBuyFragment fragment, boolean success, String message, int mask) {
        // Without an alert the outcome is not shown, but pendingProduct is still cleared and the
        // plans are still redrawn.
        AlertViewController dialog = fragment.progressDialog;
        if (dialog != null) {
            dialog.setLoading(false);
            if (success) {
                dialog.showSuccessIcon();
                // On success the alert drops its spinner, shows the success icon and is dismissed
                // after 2000 ms, with VipViewFactory case 11 handed to that dismissal.
                AlertViewController.dismissDelayed(dialog, 2000, new VipViewFactory(fragment, 11), 4);
            } else {
                dialog.showFailureIcon();
                if (message != null) dialog.setSubtitle(message);
                // On failure it stays open with the failure icon and an OK button whose action is
                // ConstraintActionHandler case 0.
                dialog.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), new ConstraintActionHandler(0, fragment), 12));
            }
        }
        // Runs on both paths, so a new purchase can start and the buy button reflects the new
        // state.
        fragment.pendingProduct = null;
        fragment.refreshPlanState();
    }

    public static void finishPurchase$default(VipBuyFragment fragment, boolean success, String message, int mask) {
        finishPurchase(fragment, success, message, mask);
    }
}
