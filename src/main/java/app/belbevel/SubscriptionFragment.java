/*
 * Builds a full-screen page that lists photo storage destinations as numbered rows, each with a
 * name, a description and, for paid tiers, a PRO or SUPER gradient badge. Every subview is created
 * lazily through PageViewFactory, and onDismissed assembles the page: it attaches the background,
 * header, scroll area and action button, then fills the option list. Whether the PV Cloud row
 * appears depends on a cached flag in ListUtils, with the device region as the fallback. Once the
 * page is laid out, the scroll view's bottom padding is set from the action button's position.
 */
package app.belbevel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.cloud.drive.MultiActionLambda;
import app.layout.LayoutChangeHandler;
import logging.AppLogger;
import app.firebase.ListUtils;
import app.ui.Dismissible;
import app.ui.StatusBarStyle;
import app.ui2.AnimationStep;
import app.ui2.AssetPageFragment;
import app.ui2.AssetPageView;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;

import cn.evnemex.pv.ads.admob.ViewBindAction;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

public final class SubscriptionFragment extends AssetPageFragment {
    /**
     * Callback that closeAction runs to leave this page.
     */
    public final Dismissible host;
    public final Lazy backgroundView;
    public final Lazy headerView;
    public final Lazy scrollView;
    public final Lazy scrollContent;
    public final Lazy titleLabel;
    public final Lazy subtitleLabel;
    public final Lazy topDivider;
    public final Lazy middleDivider;
    public final Lazy bottomDivider;
    public final Lazy footerLabel;
    public final Lazy optionList;
    public final Lazy actionButton;
    public final StatusBarStyle statusBarStyle7;

    /**
     * Only records the host and sets up the lazy holders; no view exists until onDismissed or a
     * getter asks for one.
     */
    public SubscriptionFragment(Dismissible dismissible) {
        this.host = dismissible;
        // Each view sits behind a Lazy built from PageViewFactory with its own case id, 0 to 11,
        // one per view. The view is created on the first getValue, and the same instance is
        // returned after that.
        this.backgroundView = kotlin.LazyKt.lazy(new PageViewFactory(this, 8));
        this.headerView = kotlin.LazyKt.lazy(new PageViewFactory(this, 11));
        this.scrollView = kotlin.LazyKt.lazy(new PageViewFactory(this, 0));
        this.scrollContent = kotlin.LazyKt.lazy(new PageViewFactory(this, 1));
        this.titleLabel = kotlin.LazyKt.lazy(new PageViewFactory(this, 2));
        this.subtitleLabel = kotlin.LazyKt.lazy(new PageViewFactory(this, 3));
        this.topDivider = kotlin.LazyKt.lazy(new PageViewFactory(this, 4));
        this.middleDivider = kotlin.LazyKt.lazy(new PageViewFactory(this, 5));
        this.bottomDivider = kotlin.LazyKt.lazy(new PageViewFactory(this, 6));
        this.footerLabel = kotlin.LazyKt.lazy(new PageViewFactory(this, 7));
        this.optionList = kotlin.LazyKt.lazy(new PageViewFactory(this, 9));
        this.actionButton = kotlin.LazyKt.lazy(new PageViewFactory(this, 10));
        this.statusBarStyle7 = StatusBarStyle.LightContent;
    }

    @Override // app.ui2.AssetPageFragment
    public final void onDismissed() {
        // Builds the whole page in one pass. Each view is attached to its parent with
        // addViewDetached before its constraint block is applied, because constraint blocks of
        // this kind refer to the superview. All header labels and dividers are attached before any
        // of their constraints run.
        AssetPageView assetView = getAssetView();
        float unit = LayoutDimens.baseUnit;
        ViewExtensions.setBackgroundTint(assetView, new UiColor(Integer.valueOf(-9549896)));
        ViewExtensions.addViewDetached(getAssetView(), (BackgroundView) this.backgroundView.getValue());
        d_2.x((BackgroundView) this.backgroundView.getValue()).z(new AnimationStep(26));
        ViewExtensions.addViewDetached(getAssetView(), getHeaderView());
        d_2.x(getHeaderView()).z(new PageConstraintsLambda(this, 1));
        ViewExtensions.addViewDetached(getHeaderView(), (UILabel) this.titleLabel.getValue());
        ViewExtensions.addViewDetached(getHeaderView(), (UILabel) this.subtitleLabel.getValue());
        ViewExtensions.addViewDetached(getHeaderView(), (UIView) this.topDivider.getValue());
        ViewExtensions.addViewDetached(getHeaderView(), (UIView) this.middleDivider.getValue());
        ViewExtensions.addViewDetached(getHeaderView(), (UIView) this.bottomDivider.getValue());
        ViewExtensions.addViewDetached(getHeaderView(), (UILabel) this.footerLabel.getValue());
        d_2.x((UILabel) this.titleLabel.getValue()).z(new AnimationStep(28));
        d_2.x((UILabel) this.subtitleLabel.getValue()).z(new PageConstraintsLambda(this, 2));
        d_2.x((UIView) this.topDivider.getValue()).z(new PageConstraintsLambda(this, 3));
        d_2.x((UIView) this.middleDivider.getValue()).z(new PageConstraintsLambda(this, 4));
        d_2.x((UIView) this.bottomDivider.getValue()).z(new PageConstraintsLambda(this, 5));
        d_2.x((UILabel) this.footerLabel.getValue()).z(new PageConstraintsLambda(this, 6));
        ViewExtensions.addViewDetached(getAssetView(), getScrollView());
        getScrollView().setVerticalScrollBarEnabled(false);
        d_2.x(getScrollView()).z(new PageConstraintsLambda(this, 7));
        // The scroll view holds one content view, which in turn holds the vertical option list
        // that the loop below fills.
        ViewExtensions.addViewDetached(getScrollView(), (UIView) this.scrollContent.getValue());
        // The values -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT layout constants.
        ViewExtensions.setSizeDp((UIView) this.scrollContent.getValue(), -1, -2);
        ViewExtensions.addViewDetached((UIView) this.scrollContent.getValue(), (LinearLayout) this.optionList.getValue());
        d_2.x((LinearLayout) this.optionList.getValue()).z(new AnimationStep(29));
        ViewExtensions.addViewDetached(getAssetView(), (UIButton) this.actionButton.getValue());
        d_2.x((UIButton) this.actionButton.getValue()).z(new PageConstraintsLambda(this, 0));
        // Rows are shown in the order they are added here, and the first one gets number 1.
        List<StorageDestination> destinations = new ArrayList<>();
        // A non-null cached flag decides whether PV Cloud is shown; null means the flag is not
        // ready yet.
        Boolean canShowCloud = ListUtils.cachedFlag;
        boolean showCloud;
        if (canShowCloud != null) {
            showCloud = canShowCloud;
        } else {
            // Cloud availability not known yet: log once, then decide by region
            if (!ListUtils.flagInitialized) {
                // The flag is set before logging so that a later fallback does not log the warning
                // again.
                ListUtils.flagInitialized = true;
                AppLogger.log("warmUpCanShowCloud not ready, fallback regionCode = ", Locale.getDefault().getCountry(),
                        "SubscriptionPrivilege");
            }
            // In the fallback, PV Cloud is hidden only when the default locale's country is CN.
            // Example: with cachedFlag null and country CN, three rows result: Third-party cloud
            // as 1, Wi-Fi Transfer as 2 and Nearby Drop as 3. Any other country adds PV Cloud as
            // row 1.
            showCloud = !Intrinsics.areEqual(Locale.getDefault().getCountry(), "CN");
        }
        if (showCloud) {
            destinations.add(StorageDestination.pvCloud);
        }
        // These three rows are always present, placed after PV Cloud when it is shown.
        destinations.add(StorageDestination.thirdPartyCloud);
        destinations.add(StorageDestination.wifiTransfer);
        destinations.add(StorageDestination.garviTo);
        int index = 0;
        for (Object obj : destinations) {
            // The 1-based number shown in the row's circle.
            int number = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE. throwIndexOverflow
            // raises an exception itself, so the throw null after it only satisfies the compiler.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            StorageDestination storageDestination = (StorageDestination) obj;
            // Every child view takes the fragment's context from requireContext, which throws if
            // the fragment is not attached.
            Context rowContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(rowContext, "requireContext(...)");
            UIView rowView = new UIView(rowContext);
            Context circleContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(circleContext, "requireContext(...)");
            UIView indexCircle = new UIView(circleContext);
            float rowUnit = LayoutDimens.baseUnit;
            // The number circle gets a translucent foreground tint, with a corner radius of half
            // of blockGap.
            ViewExtensions.setBackgroundTint(indexCircle, UiColor.foreground.withAlpha(0.3d));
            ViewExtensions.wrapInHolder(indexCircle).setCornerRadius(LayoutDimens.blockGap / 2);
            ViewExtensions.addViewDetached(rowView, indexCircle);
            Context indexContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(indexContext, "requireContext(...)");
            UILabel indexLabel = new UILabel(indexContext);
            indexLabel.setText(String.valueOf(number));
            indexLabel.setFont(new WeightedLabel(Float.valueOf(11.0f), FontWeight.BOLD));
            indexLabel.setTextColor(UiColor.foreground);
            // Gravity 17 is Android's Gravity.CENTER, which centres the number inside the circle.
            indexLabel.setGravity(17);
            ViewExtensions.addViewDetached(indexCircle, indexLabel);
            Context nameContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(nameContext, "requireContext(...)");
            UILabel nameLabel = new UILabel(nameContext);
            String name;
            // Display names are English keys passed to Localizer.localize. A destination with no
            // branch here reaches default and throws NoWhenBranchMatchedException; the two
            // switches below behave the same way.
            switch (storageDestination) {
                case pvCloud:
                    name = "PV Cloud Backup";
                    break;
                case thirdPartyCloud:
                    name = "Third-party cloud";
                    break;
                case wifiTransfer:
                    name = "Wi-Fi Transfer";
                    break;
                case garviTo:
                    name = "Nearby Drop";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            nameLabel.setText(Localizer.localize(name));
            nameLabel.setFont(new WeightedLabel(Float.valueOf(15.0f), FontWeight.SEMI_BOLD));
            nameLabel.setTextColor(UiColor.foreground);
            ViewExtensions.addViewDetached(rowView, nameLabel);
            Context descriptionContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(descriptionContext, "requireContext(...)");
            UILabel descriptionLabel = new UILabel(descriptionContext);
            String description;
            // Descriptions follow the same per-destination mapping and are also localized.
            switch (storageDestination) {
                case pvCloud:
                    description = "Upload all your photos to PV's backup server";
                    break;
                case thirdPartyCloud:
                    description = "Manually upload photos to your own cloud drive";
                    break;
                case wifiTransfer:
                    description = "Send photos to your PC over local Wi-Fi (Settings)";
                    break;
                case garviTo:
                    description = "Send photos to another nearby device (Settings)";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            descriptionLabel.setText(Localizer.localize(description));
            descriptionLabel.setFont(new WeightedLabel(Float.valueOf(13.0f), FontWeight.REGULAR));
            descriptionLabel.setTextColor(UiColor.foreground);
            descriptionLabel.setNumberOfLines(0);
            ViewExtensions.addViewDetached(rowView, descriptionLabel);
            d_2.x(indexCircle).z(new AnimationStep(25));
            d_2.x(indexLabel).z(new AnimationStep(27));
            MembershipTier tier;
            // Tier per destination: PV Cloud needs superMember, third-party cloud needs pro, and
            // Wi-Fi Transfer and Nearby Drop are free.
            switch (storageDestination) {
                case pvCloud:
                    tier = MembershipTier.superMember;
                    break;
                case thirdPartyCloud:
                    tier = MembershipTier.pro;
                    break;
                case wifiTransfer:
                    tier = MembershipTier.free;
                    break;
                case garviTo:
                    tier = MembershipTier.free;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            String badge;
            // Free tiers get no badge (null); pro shows PRO and superMember shows SUPER.
            switch (tier) {
                case free:
                    badge = null;
                    break;
                case pro:
                    badge = "PRO";
                    break;
                case superMember:
                    badge = "SUPER";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The badge is a gradient view with a centred label. ViewStyler 0 places it at the
            // row's top trailing corner with width wideWidth and height marginSmall. The label
            // uses ViewStyler 4: centred, with its leading and trailing edges biased by 4.
            if (badge != null) {
                Context badgeContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(badgeContext, "requireContext(...)");
                String text = Localizer.localize(badge);
                PlainView badgeView = new PlainView(badgeContext);
                UILabel badgeLabel = new UILabel(badgeContext);
                // A two-stop left-to-right gradient, with stops at positions 0 and 1.
                ViewExtensions.setGradientColors(badgeView, CollectionsKt.listOf(new UiColor[]{new UiColor(Integer.valueOf(-5288966)), new UiColor(Integer.valueOf(-6022916))}), CollectionsKt.listOf(new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)}), GradientDrawable.Orientation.LEFT_RIGHT);
                ViewExtensions.wrapInHolder(badgeView).setCornerRadius(LayoutDimens.spaceXS);
                badgeLabel.setText(text);
                badgeLabel.setFont(new WeightedLabel(Float.valueOf(9.0f), FontWeight.BOLD));
                badgeLabel.setTextColor(UiColor.foreground);
                badgeLabel.setGravity(17);
                ViewExtensions.addViewDetached(badgeView, badgeLabel);
                d_2.x(badgeLabel).z(new ViewStyler(4));
                ViewExtensions.addViewDetached(rowView, badgeView);
                d_2.x(badgeView).z(new ViewStyler(0));
                // With a badge, the name label's constraint block receives both the circle and the
                // badge view; without one it receives only the circle.
                d_2.x(nameLabel).z((kotlin.jvm.functions.Function1) new MultiActionLambda(25, indexCircle, badgeView));
            } else {
                d_2.x(nameLabel).z(new ViewBindAction(indexCircle, 3));
            }
            // The description's constraint block receives both the circle and the name label.
            d_2.x(descriptionLabel).z((kotlin.jvm.functions.Function1) new MultiActionLambda(26, indexCircle, nameLabel));
            ((LinearLayout) this.optionList.getValue()).addView(rowView);
            // Every row except the first gets a top margin of 16, which separates the rows.
            if (index != 0) {
                MathUtils.setMargins(rowView, 0, 16, 0, 0);
            }
            index = number;
        }
        // The padding step needs measured sizes. If the page has not been laid out yet, or a
        // layout is pending, a layout-change listener is registered instead and the padding step
        // is skipped here.
        if (!getAssetView().isLaidOut() || getAssetView().isLayoutRequested()) {
            getAssetView().addOnLayoutChangeListener(new LayoutChangeHandler(3, this));
            return;
        }
        // Bottom padding is the distance from the action button's top to the bottom of the page,
        // plus 16. Example: a page height of 800 and a button y of 720 give 96, which is truncated
        // to an int and converted by dpToPxInt, so the last rows can scroll clear of the button.
        float sizeAsRect = ViewExtensions.getSizeAsRect(getAssetView()).height - ViewExtensions.getBoundsRect((UIButton) this.actionButton.getValue()).y + 16;
        getScrollView().setPadding(getScrollView().getPaddingLeft(), getScrollView().getPaddingTop(), getScrollView().getPaddingRight(), MathUtils.dpToPxInt((int) sizeAsRect));
    }

    /** Continue (ClickRouter 24): the page's host action runs, which moves on to the next page. */
    public final void closeAction() {
        this.host.invoke();
    }

    @Override // app.ui2.AssetPageFragment
    public final StatusBarStyle getStatusBarStyle() {
        // Always LightContent, as fixed in the constructor.
        return this.statusBarStyle7;
    }

    /**
     * Typed accessors; the first call builds the view through its Lazy holder.
     */
    public final ScrollView getScrollView() {
        return (ScrollView) this.scrollView.getValue();
    }

    public final UIView getHeaderView() {
        return (UIView) this.headerView.getValue();
    }

    /**
     * Builds a rounded feature row but does not attach it; the caller must add the returned row to
     * a parent. The row holds an icon circle with a tinted CroppedBitmap image made from i, plus a
     * text label showing str. The circle's corner radius is half of textGap, and ViewStyler 1
     * sizes it to textGap, so it is round. Its leading edge is biased by 14 and it is centred
     * vertically.
     */
    public final UIView createFeatureRow(int i, String str) {
        Context rowContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(rowContext, "requireContext(...)");
        UIView rowView = new UIView(rowContext);
        float unit = LayoutDimens.baseUnit;
        ViewExtensions.setBackgroundTint(rowView, UiColor.foreground.withAlpha(0.1d));
        ViewExtensions.wrapInHolder(rowView).setCornerRadius(LayoutDimens.spaceS);
        Context circleContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(circleContext, "requireContext(...)");
        UIView iconCircle = new UIView(circleContext);
        ViewExtensions.setBackgroundTint(iconCircle, UiColor.foreground.withAlpha(0.3d));
        ViewExtensions.wrapInHolder(iconCircle).setCornerRadius(LayoutDimens.textGap / 2);
        ViewExtensions.addViewDetached(rowView, iconCircle);
        Context iconContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(iconContext, "requireContext(...)");
        UIImageView iconView = new UIImageView(iconContext);
        iconView.setImage(new CroppedBitmap(i));
        iconView.setTintColor(UiColor.foreground);
        iconView.setContentMode(Level2.MEDIUM);
        ViewExtensions.addViewDetached(iconCircle, iconView);
        Context labelContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(labelContext, "requireContext(...)");
        UILabel textLabel = new UILabel(labelContext);
        textLabel.setText(str);
        textLabel.setFont(LayoutDimens.captionFont());
        textLabel.setTextColor(UiColor.foreground);
        textLabel.setNumberOfLines(0);
        ViewExtensions.addViewDetached(rowView, textLabel);
        d_2.x(iconCircle).z(new ViewStyler(1));
        // The icon is centred in the circle at size smallGap (ViewStyler 2), and the text's
        // constraint block receives the circle.
        d_2.x(iconView).z(new ViewStyler(2));
        d_2.x(textLabel).z(new ViewBindAction(iconCircle, 2));
        return rowView;
    }
}
