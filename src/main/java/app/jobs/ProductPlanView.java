/*
 * Builds a selectable card for one purchasable plan: the view holds a wrapper layout containing a
 * rounded back layer and an inner layer, and the inner layer holds the title and price labels. The
 * constructor picks the title from the product id, starts a price lookup through BillingManager
 * and then applies the unselected look. updatePriceText redraws the price label from
 * originalPrice, fetchError, the selected flag and the disabled state, which is read back from the
 * title's text colour. setDisable redraws the price itself, but setMselected, setOriginalPrice and
 * setFetchingPriceError only change state, so updatePriceText has to run afterwards for the price
 * label to follow.
 */
package app.jobs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.compat.TypefaceSpanCompat;
import app.ui.CallbackLambda;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ConstraintBlock;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;

import com.bumptech.glide.MiscUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProductPlanView extends ConstraintLayout {
    /**
     * Outer rounded layer; it gets no constraints until setMselected runs at the end of the
     * constructor.
     */
    public final ConstraintLayout backView;
    /**
     * Written by two setter pairs; nothing in this class reads it for drawing.
     */
    public boolean currentPlan;
    /**
     * Only stored and returned; updatePriceText does not use it.
     */
    public String discountPrice;
    /**
     * When non-null, updatePriceText shows a failure message instead of any price.
     */
    public Throwable fetchError;
    public final ConstraintLayout innerView;
    public final UILabel label;
    /**
     * Null means the price is still loading; a non-null string is split into a number part and a
     * text part when drawn.
     */
    public String originalPrice;
    /**
     * Not final, so setPriceLabel can replace it, but the constructor adds only the original
     * instance to innerView.
     */
    public UILabel priceLabel;
    public String productId;
    public boolean selected;

    public ProductPlanView(Context context, String productId) {
        super(context);
        Intrinsics.checkNotNullParameter(productId, "productId");
        Context labelContext = getContext();
        Intrinsics.checkNotNullExpressionValue(labelContext, "getContext(...)");
        final UILabel uILabel = new UILabel(labelContext);
        this.label = uILabel;
        Context priceContext = getContext();
        Intrinsics.checkNotNullExpressionValue(priceContext, "getContext(...)");
        this.priceLabel = new UILabel(priceContext);
        // productId is first set to the empty string and to the argument further down; nothing
        // reads it in between.
        this.productId = "";
        ConstraintLayout backLayout = new ConstraintLayout(getContext());
        ViewExtensions.prepareForLayout(backLayout);
        this.backView = backLayout;
        ConstraintLayout innerLayout = new ConstraintLayout(getContext());
        ViewExtensions.prepareForLayout(innerLayout);
        this.innerView = innerLayout;
        this.productId = productId;
        ViewExtensions.prepareForLayout(this);
        // Wrapper between this view and the two layers; case 1 places it 6dp below this view's top
        // and flush with the other edges.
        final ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.prepareForLayout(constraintLayout);
        ViewExtensions.addSubview(this, constraintLayout);
        MiscUtils.createEdgeAnchors(constraintLayout).makeConstraints(new PlanStyleAction(1));
        ViewExtensions.setClickable(constraintLayout, false);
        ViewExtensions.setClickable(this.backView, false);
        // Fixed tint for the back layer, given as a packed colour long.
        ViewExtensions.setBackgroundTint(this.backView, new UiColor(Long.valueOf(4291611852L)));
        ViewExtensions.addSubview(constraintLayout, this.backView);
        ViewExtensions.setBackgroundTint(this.innerView, UiColor.INNER_BACKGROUND);
        ViewExtensions.setClickable(this.innerView, false);
        ViewExtensions.addSubview(constraintLayout, this.innerView);
        // Inner layer inset 3dp inside the wrapper, so the back layer shows around it only where
        // the back layer's own inset is smaller.
        MiscUtils.createEdgeAnchors(this.innerView).makeConstraints(new PlanStyleAction(2));
        ViewExtensions.addSubview(this.innerView, this.priceLabel);
        ViewExtensions.addSubview(this.innerView, uILabel);
        // Radii of 9dp outside and 8dp inside; setMselected changes the outer one to 11dp when
        // selected and back to 9dp otherwise.
        ViewExtensions.wrapInHolder(this.backView).setCornerRadius(MathUtils.dpToPx(9.0f));
        ViewExtensions.wrapInHolder(this.innerView).setCornerRadius(MathUtils.dpToPx(8.0f));
        String storeName = BillingManager.STORE_NAME;
        // The suffix becomes part of the localization key, not of the shown text, and is dropped
        // for the one store name checked below; for example the monthly product looks up "Pro
        // Monthly No Auto" unless that store is active.
        String suffix = " No Auto";
        if ("AliWei".equals(storeName)) {
            suffix = "";
        }
        // The two super plans also strip <b> and </b> from the localized text; the permanent plan
        // never gets the suffix.
        if (productId.equals(MembershipProduct.privateCloudVipProduct.rawValue)) {
            uILabel.setText(StringsKt.replace(StringsKt.replace(Localizer.localized("Super 20G Yearly" + suffix), "<b>", "", false), "</b>", "", false));
        } else if (productId.equals(MembershipProduct.privateCloudSVipProduct.rawValue)) {
            uILabel.setText(StringsKt.replace(StringsKt.replace(Localizer.localized("Super 100G Yearly" + suffix), "<b>", "", false), "</b>", "", false));
        } else if (productId.equals(MembershipProduct.privateCloudOnlyVipProduct.rawValue)) {
            uILabel.setText(Localizer.localized("Cloud 20G Yearly" + suffix));
        } else if (productId.equals(MembershipProduct.privateCloudOnlySVipProduct.rawValue)) {
            uILabel.setText(Localizer.localized("Cloud 100G Yearly" + suffix));
        } else if (productId.equals(MembershipProduct.monthlyProduct.rawValue)) {
            uILabel.setText(Localizer.localized("Pro Monthly" + suffix));
        } else if (productId.equals(MembershipProduct.monthly2Product.rawValue)) {
            uILabel.setText(Localizer.localized("Pro Monthly" + suffix));
        } else if (productId.equals(MembershipProduct.yearlyProduct.rawValue)) {
            uILabel.setText(Localizer.localized("Pro Yearly" + suffix));
        } else if (productId.equals(MembershipProduct.permanentProduct.rawValue)) {
            uILabel.setText(Localizer.localized("Pro Permanent"));
        } else {
            // Any other id, the empty one included, gets a three-part free-trial title with a line
            // break before the last part.
            uILabel.setText(Localizer.localized("Auto Cloud Backup") + " " + Localizer.localized("Free Trial") + "\n" + Localizer.localized("(500M/15Days)"));
        }
        FontWeight bold = FontWeight.BOLD;
        uILabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dp(12)), bold));
        uILabel.setNumberOfLines(0);
        // Sets the title colour to normal and calls updatePriceText, which already remakes the
        // price label with case 0 and draws the loading text before cases 3 and 4 below are
        // applied.
        setDisable(false);
        MiscUtils.createEdgeAnchors(uILabel).makeConstraints(new PlanStyleAction(3));
        // Case 4 equals case 0, so the later updatePriceText calls remake the same placement.
        MiscUtils.createEdgeAnchors(this.priceLabel).remakeConstraints(new PlanStyleAction(4));
        this.priceLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dp(12)), bold));
        setCurrentPlan(false);
        // Plain loading text without spans; the updatePriceText call at the end of the constructor
        // replaces it with the styled form, since originalPrice is still null.
        this.priceLabel.setText(Localizer.localized("Fetching price ..."));
        // An empty product id skips the lookup, leaving the loading text until a caller sets a
        // price or an error and redraws.
        if (!productId.equals("")) {
            if ("AliWei".equals(storeName)) {
                BillingManager billingManager = BillingManager.INSTANCE;
                ConstraintBlock callback = new ConstraintBlock(22, productId, this);
                // If the product list is already filled, the callback runs at once on this thread;
                // otherwise it runs when loadProducts reports back, and the error argument is
                // dropped.
                if (billingManager.productList.size() != 0) {
                    callback.invoke(billingManager.productList);
                } else {
                    billingManager.loadProducts((products, error) -> callback.invoke(products));
                }
            } else {
                // Any other store goes through runInScope with a CallbackLambda holding the id and
                // this view.
                BillingManager.INSTANCE.runInScope(new CallbackLambda(9, productId, this));
            }
        }
        // Applies the unselected look, which also gives the back layer its first constraints (case
        // 6).
        setMselected(false);
        updatePriceText();
    }

    /**
     * Returns early without a context; otherwise it remakes the price label with case 0 and then
     * sets one of three texts: the error message, the loading message or the styled price.
     */
    public final void updatePriceText() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Colour precedence: accent by default, the discount colour when selected, and the
        // disabled colour over both.
        UiColor numberColor = Localizer.colorResource(R.color.colorAccent);
        if (getMselected()) {
            numberColor = new UiColor(Integer.valueOf(ContextCompat.getColor(context, R.color.DiscountLabelText)));
        }
        MiscUtils.createEdgeAnchors(this.priceLabel).remakeConstraints(new PlanStyleAction(0));
        if (getDisable()) {
            numberColor = UiColor.DISABLED_COLOR;
        }
        FontWeight bold = FontWeight.BOLD;
        // An error wins over any stored price; the whole message is 12dp, bold and in the chosen
        // colour.
        if (this.fetchError != null) {
            String message = Localizer.localized("Failed to get price");
            SpannableString spannableString = new SpannableString(message);
            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, the flag every span in this method
            // uses.
            spannableString.setSpan(new AbsoluteSizeSpan(MathUtils.toPixelSize(Integer.valueOf(MathUtils.dp(12)).floatValue())), 0, spannableString.length(), 17);
            spannableString.setSpan(new ForegroundColorSpan(numberColor.resolve()), 0, spannableString.length(), 17);
            // API 28 added the TypefaceSpan form that takes a Typeface; older versions get the
            // family-name form instead.
            if (Build.VERSION.SDK_INT >= 28) {
                spannableString.setSpan(TypefaceSpanCompat.create(bold.toTypeface()), 0, spannableString.length(), 17);
            } else {
                spannableString.setSpan(new TypefaceSpan(bold.getFamilyName()), 0, spannableString.length(), 17);
            }
            this.priceLabel.setText(spannableString);
            return;
        }
        String price = this.originalPrice;
        // No price yet: the same styling as the error message, with the loading text.
        if (price == null) {
            String fetching = Localizer.localized("Fetching price ...");
            SpannableString fetchingString = new SpannableString(fetching);
            fetchingString.setSpan(new AbsoluteSizeSpan(MathUtils.toPixelSize(Integer.valueOf(MathUtils.dp(12)).floatValue())), 0, fetchingString.length(), 17);
            fetchingString.setSpan(new ForegroundColorSpan(numberColor.resolve()), 0, fetchingString.length(), 17);
            if (Build.VERSION.SDK_INT >= 28) {
                fetchingString.setSpan(TypefaceSpanCompat.create(bold.toTypeface()), 0, fetchingString.length(), 17);
            } else {
                fetchingString.setSpan(new TypefaceSpan(bold.getFamilyName()), 0, fetchingString.length(), 17);
            }
            this.priceLabel.setText(fetchingString);
            return;
        }
        TextView textView = this.priceLabel;
        // The number part is drawn at 18dp and the remaining text at 12dp.
        float numberSize = Integer.valueOf(MathUtils.dp(18)).floatValue();
        float textSize = Integer.valueOf(MathUtils.dp(12)).floatValue();
        Intrinsics.checkNotNullParameter(numberColor, "numberColor");
        SpannableString priceString = new SpannableString(price);
        // index of the first digit or dot, -1 if there is none
        int length = price.length();
        int firstDigit = 0;
        while (true) {
            if (firstDigit >= length) {
                firstDigit = -1;
                break;
            }
            String character = String.valueOf(price.charAt(firstDigit));
            // Each character is compared as a one-character string against the ten digits and '.',
            // so anything else, commas and spaces included, counts as text.
            if (Intrinsics.areEqual(character, "0") || Intrinsics.areEqual(character, "1") || Intrinsics.areEqual(character, "2") || Intrinsics.areEqual(character, "3") || Intrinsics.areEqual(character, "4") || Intrinsics.areEqual(character, "5") || Intrinsics.areEqual(character, "6") || Intrinsics.areEqual(character, "7") || Intrinsics.areEqual(character, "8") || Intrinsics.areEqual(character, "9") || Intrinsics.areEqual(character, ".")) {
                break;
            }
            firstDigit++;
        }
        // index of the first character that is neither digit nor dot, -1 if there is none
        int length2 = price.length();
        int firstNonDigit = 0;
        while (true) {
            if (firstNonDigit >= length2) {
                firstNonDigit = -1;
                break;
            }
            String character = String.valueOf(price.charAt(firstNonDigit));
            if (!Intrinsics.areEqual(character, "0") && !Intrinsics.areEqual(character, "1") && !Intrinsics.areEqual(character, "2") && !Intrinsics.areEqual(character, "3") && !Intrinsics.areEqual(character, "4") && !Intrinsics.areEqual(character, "5") && !Intrinsics.areEqual(character, "6") && !Intrinsics.areEqual(character, "7") && !Intrinsics.areEqual(character, "8") && !Intrinsics.areEqual(character, "9") && !Intrinsics.areEqual(character, ".")) {
                break;
            }
            firstNonDigit++;
        }
        // Example "9.99 USD": firstDigit is 0 and firstNonDigit 4, so 0 to 4 is drawn large and 4
        // to the end small.
        if (firstDigit != -1 && firstNonDigit != -1) {
            if (firstDigit == 0) {
                priceString.setSpan(new AbsoluteSizeSpan(MathUtils.toPixelSize(numberSize)), 0, firstNonDigit, 17);
                priceString.setSpan(new ForegroundColorSpan(numberColor.resolve()), 0, firstNonDigit, 17);
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 28) {
                    priceString.setSpan(TypefaceSpanCompat.create(bold.toTypeface()), 0, firstNonDigit, 17);
                } else {
                    priceString.setSpan(new TypefaceSpan(bold.getFamilyName()), 0, firstNonDigit, 17);
                }
                priceString.setSpan(new AbsoluteSizeSpan(MathUtils.toPixelSize(textSize)), firstNonDigit, price.length(), 17);
                priceString.setSpan(new ForegroundColorSpan(numberColor.resolve()), firstNonDigit, price.length(), 17);
                if (sdkInt >= 28) {
                    priceString.setSpan(TypefaceSpanCompat.create(bold.toTypeface()), firstNonDigit, price.length(), 17);
                } else {
                    priceString.setSpan(new TypefaceSpan(bold.getFamilyName()), firstNonDigit, price.length(), 17);
                }
            } else {
                // Reached when the price starts with text, which also makes firstNonDigit 0; for
                // "$9.99" index 0 to 1 is small and 1 to the end large, and in "$12/yr" the "/yr"
                // after the number is large as well.
                priceString.setSpan(new AbsoluteSizeSpan(MathUtils.toPixelSize(textSize)), 0, firstDigit, 17);
                priceString.setSpan(new ForegroundColorSpan(numberColor.resolve()), 0, firstDigit, 17);
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 28) {
                    priceString.setSpan(TypefaceSpanCompat.create(bold.toTypeface()), 0, firstDigit, 17);
                } else {
                    priceString.setSpan(new TypefaceSpan(bold.getFamilyName()), 0, firstDigit, 17);
                }
                priceString.setSpan(new AbsoluteSizeSpan(MathUtils.toPixelSize(numberSize)), firstDigit, price.length(), 17);
                priceString.setSpan(new ForegroundColorSpan(numberColor.resolve()), firstDigit, price.length(), 17);
                if (sdkInt >= 28) {
                    priceString.setSpan(TypefaceSpanCompat.create(bold.toTypeface()), firstDigit, price.length(), 17);
                } else {
                    priceString.setSpan(new TypefaceSpan(bold.getFamilyName()), firstDigit, price.length(), 17);
                }
            }
        } else {
            // a price made only of digits has no non-digit index; style it whole
            int start = firstNonDigit == -1 ? 0 : firstNonDigit;
            // This branch also covers text with no digit at all, such as "Free": firstDigit is -1
            // and firstNonDigit 0, so the whole string is drawn large; an empty price gives
            // zero-length spans, and no typeface span is set here.
            priceString.setSpan(new AbsoluteSizeSpan(MathUtils.toPixelSize(numberSize)), start, price.length(), 17);
            priceString.setSpan(new ForegroundColorSpan(numberColor.resolve()), start, price.length(), 17);
        }
        textView.setText(priceString);
    }

    public final ConstraintLayout getBackView() {
        return this.backView;
    }

    public final String getDisCountPrice() {
        return this.discountPrice;
    }

    /**
     * The disabled state has no field of its own; it is read back from the title's colour, which
     * setDisable sets.
     */
    public final boolean getDisable() {
        return Intrinsics.areEqual(this.label.getTextColor(), UiColor.DISABLED_COLOR);
    }

    public final Throwable getFetchingPriceError() {
        return this.fetchError;
    }

    public final ConstraintLayout getInnerView() {
        return this.innerView;
    }

    public final UILabel getLabel() {
        return this.label;
    }

    public final String getLabelStr() {
        return this.label.getText().toString();
    }

    public final boolean getMselected() {
        return this.selected;
    }

    public final String getOriginalPrice() {
        return this.originalPrice;
    }

    public final boolean getP_isCurrentPlan() {
        return this.currentPlan;
    }

    public final UILabel getPriceLabel() {
        return this.priceLabel;
    }

    public final String getProductId() {
        return this.productId;
    }

    /**
     * True for the two super products and the two cloud-only products, by comparing raw ids.
     */
    public final boolean isCloudOrSuperPlan() {
        return Intrinsics.areEqual(this.productId, MembershipProduct.privateCloudVipProduct.rawValue) || Intrinsics.areEqual(this.productId, MembershipProduct.privateCloudSVipProduct.rawValue) || Intrinsics.areEqual(this.productId, MembershipProduct.privateCloudOnlyVipProduct.rawValue) || Intrinsics.areEqual(this.productId, MembershipProduct.privateCloudOnlySVipProduct.rawValue);
    }

    public final void setCurrentPlan(boolean currentPlan) {
        this.currentPlan = currentPlan;
    }

    public final void setDisCountPrice(String str) {
        this.discountPrice = str;
    }

    /**
     * The title colour is the only record of this flag, and the price is redrawn so its colour
     * follows.
     */
    public final void setDisable(boolean disable) {
        if (disable) {
            this.label.setTextColor(UiColor.DISABLED_COLOR);
        } else {
            this.label.setTextColor(UiColor.NORMAL_COLOR);
        }
        updatePriceText();
    }

    /**
     * Stores only; the price label shows the failure message after the next updatePriceText.
     */
    public final void setFetchingPriceError(Throwable error) {
        this.fetchError = error;
    }

    public final void setLabelStr(String newValue) {
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        this.label.setText(newValue);
    }

    /**
     * Selected: the back layer fills the wrapper (case 5), gets a top-left to bottom-right
     * gradient and an 11dp radius, and the inner layer gets its own gradient; unselected: 9dp
     * radius, both gradients cleared, back layer inset 2dp (case 6).
     */
    public final void setMselected(boolean selected) {
        Float one = 1.0f;
        Float zero = 0.0f;
        if (selected) {
            MiscUtils.createEdgeAnchors(this.backView).remakeConstraints(new PlanStyleAction(5));
            // Without a context the gradients and radius are skipped, but the constraints and the
            // flag still change.
            if (getContext() != null) {
                List colors = CollectionsKt.listOf(new UiColor[]{Localizer.colorResource(R.color.VIPPlanButtonBack1), Localizer.colorResource(R.color.VIPPlanButtonBack2)});
                // Stops at 0 and 1 put the first colour at one corner and the second at the
                // opposite one.
                List locations = CollectionsKt.listOf(new Float[]{zero, one});
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
                ViewExtensions.setGradientColors(this.backView, colors, locations, orientation);
                ViewExtensions.wrapInHolder(this.backView).setCornerRadius(MathUtils.dpToPx(11.0f));
                ViewExtensions.setGradientColors(this.innerView, CollectionsKt.listOf(new UiColor[]{Localizer.colorResource(R.color.ProCard1), Localizer.colorResource(R.color.ProCard2)}), CollectionsKt.listOf(new Float[]{zero, one}), orientation);
            }
        } else {
            ViewExtensions.wrapInHolder(this.backView).setCornerRadius(MathUtils.dpToPx(9.0f));
            ViewExtensions.clearGradientBackground(this.backView);
            MiscUtils.createEdgeAnchors(this.backView).remakeConstraints(new PlanStyleAction(6));
            ViewExtensions.clearGradientBackground(this.innerView);
        }
        // The flag is stored last and the price is not redrawn here; updatePriceText reads it to
        // choose the discount colour.
        this.selected = selected;
    }

    /**
     * Stores only; the new price appears after the next updatePriceText.
     */
    public final void setOriginalPrice(String str) {
        this.originalPrice = str;
    }

    /**
     * Writes the same field as setCurrentPlan.
     */
    public final void setP_isCurrentPlan(boolean currentPlan) {
        this.currentPlan = currentPlan;
    }

    /**
     * Replaces the reference only; the new label is not added to innerView here.
     */
    public final void setPriceLabel(UILabel uILabel) {
        Intrinsics.checkNotNullParameter(uILabel, "<set-?>");
        this.priceLabel = uILabel;
    }

    public final void setProductId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.productId = str;
    }
}
