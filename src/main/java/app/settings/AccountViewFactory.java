/*
 * Builds views on demand for the account screen, and kind chooses which one invoke returns. Kinds
 * 0, 2, 3 and 9 to 13 return a bare UILabel, kind 7 returns a bare ActionButton, and every other
 * kind, including 8, returns a ProgressBarView. Kinds 1, 4, 5 and 6 assemble whole
 * ConstraintLayout cards: a cloud-storage card built from labels and a progress bar owned by the
 * fragment, and three crown cards for membership status, joining and a permanent membership. In
 * each card, a child is added to its parent before its constraint block is attached. Blocks that
 * take a sibling view are attached only after that sibling has been added.
 */
package app.settings;

import android.content.Context;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.MathUtils;
import app.editor2.ViewUtils;
import app.gesture.LayoutConfigurator;
import app.ui.AsyncUtils;
import app.ui.TransitionFragment;
import app.ui3.ActionButton;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ProgressBarView;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import alert.LabelLayoutApplier;

import cn.evnemex.pv.R;
import cn.evnemex.pv.ads.admob.ImageBindAction;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AccountViewFactory implements Function0 {
    /**
     * Chooses the view built by invoke; values with no case of their own fall to the progress-bar
     * default.
     */
    public final int kind;
    public final DeleteAccountFragment fragment;

    public AccountViewFactory(DeleteAccountFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        var within = DeleteAccountFragment.INITIAL_SECTION;
        switch (this.kind) {
            case 0: {
                // requireContext throws when the fragment is not attached, so invoke may run only
                // while it is attached; every branch depends on this.
                Context context = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                var label = new UILabel(context);
                return label;
            }
            // Cloud-storage card: a cloud icon and the VIP status, expiry and last-backup labels
            // sit at the top level, and a nested container holds the storage-used label, the file
            // count and the storage bar.
            case 1: {
                Context context2 = this.fragment.requireContext();
                ConstraintLayout root = new ConstraintLayout(context2);
                ViewExtensions.ensureViewId(root);
                DeleteAccountFragment owner = this.fragment;
                Context context3 = owner.requireContext();
                var image = ViewUtils.createImage(R.drawable.accountsettingcloud, context3, "requireContext(...)");
                var imageView = new UIImageView(context3, image);
                ViewExtensions.addViewDetached(root, imageView);
                com.bumptech.glide.d_2.x(imageView).z(new SettingsActionHandler(1));
                // The status, expiry, backup, file-count and progress views come from the
                // fragment's accessors, so the card shows the fragment's own instances rather than
                // new ones.
                ViewExtensions.addViewDetached(root, owner.vipStatusLabel());
                // This block receives the icon view, which is already a child of root at this
                // point.
                com.bumptech.glide.d_2.x(owner.vipStatusLabel()).z(new ImageBindAction(3, imageView));
                UILabel vipStatusText = owner.vipStatusLabel();
                Float n = MathUtils.scaleDp(17.0f);
                WeightedLabel variant = new WeightedLabel(n, FontWeight.SEMI_BOLD);
                vipStatusText.setFont(variant);
                ViewExtensions.addViewDetached(root, owner.expiryLabel());
                com.bumptech.glide.d_2.x(owner.expiryLabel()).z(new ConstraintAdjuster(owner, 5));
                UILabel expiryText = owner.expiryLabel();
                Float n2 = MathUtils.scaleDp(13.0f);
                WeightedLabel variant2 = new WeightedLabel(n2, FontWeight.REGULAR);
                expiryText.setFont(variant2);
                UILabel expiryText2 = owner.expiryLabel();
                // Secondary lines use the theme text colour at half opacity; the same 0.5 appears
                // in the membership and join cards.
                var textColor4 = Localizer.textColor().withAlpha(Double.valueOf(0.5d));
                expiryText2.setTextColor(textColor4);
                ViewExtensions.addViewDetached(root, owner.backupDateLabel());
                Context context4 = owner.requireContext();
                ConstraintLayout container = new ConstraintLayout(context4);
                ViewExtensions.ensureViewId(container);
                ViewExtensions.addViewDetached(root, container);
                // A Kotlin Lazy yields the same object on every getValue, so the three reads below
                // all configure the one label added to the container here.
                Lazy lazy = owner.storageUsedLabelLazy;
                ViewExtensions.addViewDetached(container, (UILabel) lazy.getValue());
                ViewExtensions.addViewDetached(container, owner.cloudFilesLabel());
                ViewExtensions.addViewDetached(container, owner.storageProgress());
                UILabel backupText = owner.backupDateLabel();
                // Unlike the neighbouring labels, this size starts from the integer dpToPx(10), so
                // the font size is a whole pixel count converted to Float.
                Float backupSize = Integer.valueOf(MathUtils.dpToPx(10)).floatValue();
                WeightedLabel backupFont = new WeightedLabel(backupSize, FontWeight.REGULAR);
                backupFont.selected = true;
                backupText.setFont(backupFont);
                owner.backupDateLabel().setTextColor(UiColor.SECONDARY);
                com.bumptech.glide.d_2.x(owner.backupDateLabel()).B(new ConstraintAdjuster(owner, 6));
                // The container gets its own block as a unit, and its three children get their own
                // blocks below.
                com.bumptech.glide.d_2.x(container).B(new ConstraintAdjuster(owner, 7));
                UILabel storageText = (UILabel) lazy.getValue();
                Float n3 = MathUtils.scaleDp(10.0f);
                WeightedLabel variant3 = new WeightedLabel(n3, FontWeight.REGULAR);
                storageText.setFont(variant3);
                com.bumptech.glide.d_2.x((UILabel) lazy.getValue()).B(new ConstraintAdjuster(owner, 8));
                // The file count aligns to the trailing edge.
                owner.cloudFilesLabel().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                UILabel cloudFilesText = owner.cloudFilesLabel();
                Float n4 = MathUtils.scaleDp(10.0f);
                WeightedLabel variant4 = new WeightedLabel(n4, FontWeight.REGULAR);
                cloudFilesText.setFont(variant4);
                com.bumptech.glide.d_2.x(owner.cloudFilesLabel()).B(new ConstraintAdjuster(owner, 9));
                com.bumptech.glide.d_2.x(owner.storageProgress()).B(new SettingsActionHandler(2));
                // The bar's holder rounds its corners to 1.5 scaled dp.
                var holder = ViewExtensions.wrapInHolder(owner.storageProgress());
                holder.setCornerRadius(MathUtils.scaleDp(1.5f));
                var accentColor = Localizer.colorOf(R.color.colorAccent);
                owner.storageProgress().setTintColor(accentColor);
                // The fill uses the accent colour and the track uses the same accent at 30% alpha,
                // so the unfilled part is a faded version of the filled part.
                accentColor = Localizer.colorOf(R.color.colorAccent).withAlpha(0.3d);
                owner.storageProgress().setTrackTintColor(accentColor);
                return root;
            }
            case 2: {
                Context context5 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context5, "requireContext(...)");
                var label2 = new UILabel(context5);
                return label2;
            }
            case 3: {
                Context context6 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context6, "requireContext(...)");
                var label3 = new UILabel(context6);
                return label3;
            }
            // Membership card: a crown icon, a membership-type label and a "Valid To" line. Only
            // the type label's font is set here, not its text.
            case 4: {
                Context context7 = this.fragment.requireContext();
                ConstraintLayout root2 = new ConstraintLayout(context7);
                ViewExtensions.ensureViewId(root2);
                DeleteAccountFragment owner = this.fragment;
                Context context8 = owner.requireContext();
                var image4 = ViewUtils.createImage(R.drawable.accountsettingcrown, context8, "requireContext(...)");
                var imageView2 = new UIImageView(context8, image4);
                ViewExtensions.addViewDetached(root2, imageView2);
                com.bumptech.glide.d_2.x(imageView2).z(new SettingsActionHandler(3));
                ViewExtensions.addViewDetached(root2, owner.membershipTypeLabel());
                com.bumptech.glide.d_2.x(owner.membershipTypeLabel()).z(new ImageBindAction(4, imageView2));
                UILabel purchaseText = owner.membershipTypeLabel();
                Float n15 = MathUtils.scaleDp(17.0f);
                WeightedLabel variant12 = new WeightedLabel(n15, FontWeight.SEMI_BOLD);
                purchaseText.setFont(variant12);
                ViewExtensions.addViewDetached(root2, owner.validToLabel());
                com.bumptech.glide.d_2.x(owner.validToLabel()).z(new ConstraintAdjuster(owner, 10));
                UILabel validToText = owner.validToLabel();
                Float n16 = MathUtils.scaleDp(13.0f);
                WeightedLabel variant13 = new WeightedLabel(n16, FontWeight.REGULAR);
                validToText.setFont(variant13);
                UILabel validToText2 = owner.validToLabel();
                var textColor42 = Localizer.textColor().withAlpha(Double.valueOf(0.5d));
                validToText2.setTextColor(textColor42);
                UILabel validToText3 = owner.validToLabel();
                String validToTemplate3 = Localizer.localize("Valid To: x");
                String arg6 = Localizer.localize("Three Lives");
                // Substitutes the one localized argument into the "Valid To: x" template and
                // writes the result into the valid-to label.
                AsyncUtils.formatInto(new Object[]{arg6}, 1, validToTemplate3, validToText3);
                return root2;
            }
            // Join card: a crown icon, a title, a description and an outlined "Join Now" button,
            // all created here rather than taken from the fragment.
            case 5: {
                Context context9 = this.fragment.requireContext();
                ConstraintLayout root3 = new ConstraintLayout(context9);
                ViewExtensions.ensureViewId(root3);
                DeleteAccountFragment owner = this.fragment;
                Context context10 = owner.requireContext();
                var image5 = ViewUtils.createImage(R.drawable.accountsettingcrown, context10, "requireContext(...)");
                var imageView3 = new UIImageView(context10, image5);
                ViewExtensions.addViewDetached(root3, imageView3);
                com.bumptech.glide.d_2.x(imageView3).z(new LayoutConfigurator(29));
                Context context11 = owner.requireContext();
                Intrinsics.checkNotNullExpressionValue(context11, "requireContext(...)");
                var titleLabel = new UILabel(context11);
                ViewExtensions.addViewDetached(root3, titleLabel);
                com.bumptech.glide.d_2.x(titleLabel).z(new ImageBindAction(2, imageView3));
                Float value = MathUtils.scaleDp(17.0f);
                titleLabel.setFont(new WeightedLabel(value, FontWeight.SEMI_BOLD));
                var joinTitle = Localizer.localize("Join PV Membership");
                titleLabel.setText(joinTitle);
                Context context12 = owner.requireContext();
                Intrinsics.checkNotNullExpressionValue(context12, "requireContext(...)");
                var descLabel = new UILabel(context12);
                ViewExtensions.addViewDetached(root3, descLabel);
                // The description's block is given the title label, and the button's block below
                // is given the description, so the three views are added in that order.
                com.bumptech.glide.d_2.x(descLabel).z(new LabelLayoutApplier(titleLabel, 6));
                Float n18 = MathUtils.scaleDp(13.0f);
                WeightedLabel descFont = new WeightedLabel(n18, FontWeight.REGULAR);
                descLabel.setFont(descFont);
                var descTextColor = Localizer.textColor().withAlpha(Double.valueOf(0.5d));
                descLabel.setTextColor(descTextColor);
                var descText = Localizer.localize("Enjoy the safest photo protection!");
                descLabel.setText(descText);
                Context context13 = owner.requireContext();
                Intrinsics.checkNotNullExpressionValue(context13, "requireContext(...)");
                ActionButton actionButton = new ActionButton(context13, ThemeMode.custom);
                ViewExtensions.addViewDetached(root3, actionButton);
                var borderColor = Localizer.colorOf(R.color.colorAccent);
                // Each wrapInHolder call sets one property: an accent border 1.5 scaled units wide
                // and, two lines down, a 15 dp corner radius.
                ViewExtensions.wrapInHolder(actionButton).setBorderColor(borderColor);
                var borderWidth = MathUtils.scaleDouble(1.5d);
                ViewExtensions.wrapInHolder(actionButton).setBorderWidth(borderWidth);
                var cornerRadius = MathUtils.dpToPx(15);
                ViewExtensions.wrapInHolder(actionButton).setCornerRadius(cornerRadius);
                com.bumptech.glide.d_2.x(actionButton).z(new LabelLayoutApplier(descLabel, 7));
                var joinTitle2 = Localizer.localize("Join Now");
                actionButton.setTitle(joinTitle2);
                var joinTitleColor = Localizer.colorOf(R.color.colorAccent);
                actionButton.setTitleColor(joinTitleColor);
                var joinFontSize = MathUtils.dpToPx(15);
                // dpToPx returns an int, which is cast to float for the font size.
                WeightedLabel joinFont = new WeightedLabel(Float.valueOf((float) joinFontSize), FontWeight.REGULAR);
                actionButton.getTitleLabel().setFont(joinFont);
                // Kind 1 hits the listener's default branch, so tapping Join Now opens the restore
                // screen or the Android membership screen, depending on the store name.
                actionButton.setOnClickListener(new AccountClickListener(owner, 1));
                return root3;
            }
            // Permanent-membership card: a crown icon, a title and a "Valid To" line, with no
            // button. Here the line keeps the label's default colour instead of the half-opacity
            // text used in kind 4.
            case 6: {
                Context context14 = this.fragment.requireContext();
                ConstraintLayout root4 = new ConstraintLayout(context14);
                ViewExtensions.ensureViewId(root4);
                DeleteAccountFragment owner = this.fragment;
                Context context15 = owner.requireContext();
                var image6 = ViewUtils.createImage(R.drawable.accountsettingcrown, context15, "requireContext(...)");
                var imageView4 = new UIImageView(context15, image6);
                ViewExtensions.addViewDetached(root4, imageView4);
                com.bumptech.glide.d_2.x(imageView4).z(new LayoutConfigurator(28));
                Context context16 = owner.requireContext();
                Intrinsics.checkNotNullExpressionValue(context16, "requireContext(...)");
                var titleLabel2 = new UILabel(context16);
                ViewExtensions.addViewDetached(root4, titleLabel2);
                com.bumptech.glide.d_2.x(titleLabel2).z(new ImageBindAction(1, imageView4));
                Float value2 = MathUtils.scaleDp(17.0f);
                titleLabel2.setFont(new WeightedLabel(value2, FontWeight.SEMI_BOLD));
                var titleText = Localizer.localize("Permanent Pro Membership");
                titleLabel2.setText(titleText);
                Context context17 = owner.requireContext();
                Intrinsics.checkNotNullExpressionValue(context17, "requireContext(...)");
                var subLabel = new UILabel(context17);
                ViewExtensions.addViewDetached(root4, subLabel);
                com.bumptech.glide.d_2.x(subLabel).z(new LabelLayoutApplier(titleLabel2, 5));
                Float n20 = MathUtils.scaleDp(13.0f);
                WeightedLabel subFont = new WeightedLabel(n20, FontWeight.REGULAR);
                subLabel.setFont(subFont);
                String subTemplate = Localizer.localize("Valid To: x");
                var subArg = Localizer.localize("Three Lives");
                AsyncUtils.formatInto(new Object[]{subArg}, 1, subTemplate, subLabel);
                return root4;
            }
            case 7: {
                Context context18 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context18, "requireContext(...)");
                return new ActionButton(context18, ThemeMode.custom);
            }
            // There is no case 8, so kind 8 returns a ProgressBarView from the default branch.
            case 9: {
                Context context19 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context19, "requireContext(...)");
                var label4 = new UILabel(context19);
                return label4;
            }
            case 10: {
                Context context20 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context20, "requireContext(...)");
                var label5 = new UILabel(context20);
                return label5;
            }
            case 11: {
                Context context21 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context21, "requireContext(...)");
                var label6 = new UILabel(context21);
                return label6;
            }
            case 12: {
                Context context22 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context22, "requireContext(...)");
                var label7 = new UILabel(context22);
                return label7;
            }
            case 13: {
                Context context23 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context23, "requireContext(...)");
                var label8 = new UILabel(context23);
                return label8;
            }
            // Any kind without a case, such as 8, 14 or a negative value, ends here.
            default: {
                Context context24 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context24, "requireContext(...)");
                ProgressBarView progressBar = new ProgressBarView(context24, 0);
                return progressBar;
            }
        }
    }
}
