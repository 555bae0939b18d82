/*
 * Shows one storage option's message as a tappable answer row and, once the row is judged, a check
 * or cross badge. The constructor styles the row, picks the message for its StorageOption, adds
 * the label, the badge and an extra view, and attaches their layout blocks. It routes taps through
 * ClickRouter 23 to onSelect and finally calls setState, so the initial normal look is applied.
 * After that, callers change only the state: setState repaints background, border, text colour and
 * badge, and onSelect hands the row's option to the callback given at construction.
 */
package app.belbevel;

import app.cells.FolderActionHandler;

import app.text.Text;

import app.ui.ClickRouter;

import app.ui2.AnimationStep;

import app.ui3.FontWeight;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.util.MathUtils;

import android.content.Context;

import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import kotlin.NoWhenBranchMatchedException;

public final class OptionView extends UIView {
    public final OptionCallback callback;
    /**
     * Last state passed to setState; the constructor sets normal and then reapplies it through
     * setState, so the field and the visuals agree.
     */
    public OptionState state;
    public final UILabel messageLabel = new UILabel(getContext());
    public final UIView iconContainer = new UIView(getContext());
    /**
     * Sits inside iconContainer and shows the badge glyph; its text is set only for the correct
     * and wrong states.
     */
    public final UILabel iconLabel = new UILabel(getContext());
    /** The badge under the name the message label's constraints use (FolderActionHandler 13). */
    public final UIView accessoryView = iconContainer;
    public final StorageOption option;

    public OptionView(Context context, StorageOption storageOption, OptionCallback callback) {
        super(context);
        this.option = storageOption;
        this.callback = callback;
        this.state = OptionState.normal;
        UIView view = new UIView(context);
        ViewExtensions.wrapInHolder(this).setCornerRadius(LayoutDimens.spaceM);
        ViewExtensions.wrapInHolder(this).setBorderWidth(0.0F);
        Number fontSize = MathUtils.scaledSize(15);
        this.messageLabel.setFont(new WeightedLabel(Float.valueOf(fontSize.floatValue()), FontWeight.MEDIUM));
        this.messageLabel.setNumberOfLines(0);
        String str;
        // Each option maps to exactly one message. A null option makes the switch itself throw
        // NullPointerException, and default is reached only by a constant not listed here.
        switch (storageOption) {
            case q1Servers:
                str = "On PV's online servers";
                break;
            case q1ICloud:
                str = "On Apple's iCloud automatically";
                break;
            case q1Local:
                str = "Only on this %@";
                break;
            case q2PhotosLib:
                str = "They move to your %@ Photos library";
                break;
            case q2Reappear:
                str = "They reappear when you reinstall PV";
                break;
            case q2Lost:
                str = "They are permanently lost unless you backed them up first";
                break;
            case q3SignIn:
                str = "Sign in to PV on the new %@ with the same account";
                break;
            case q3ICloudBackup:
                str = "iCloud Backup will save and restore them automatically";
                break;
            case q3PVMethod:
                str = "Backup with a PV method (Cloud, Wi-Fi Transfer, or Nearby Drop) first, then re-import";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.messageLabel.setText(Text.format(str));
        this.messageLabel.setTextColor(UiColor.white);
        ViewExtensions.wrapInHolder(this.iconContainer).setCornerRadius(11.0F);
        // The badge starts hidden, so a fresh row shows no mark until setState picks correct or
        // wrong.
        ViewExtensions.setInvisible(this.iconContainer, true);
        this.iconLabel.setFont(new WeightedLabel(Float.valueOf(13.0F), FontWeight.BOLD));
        this.iconLabel.setTextColor(UiColor.white);
        this.iconLabel.setGravity(17);
        // Children are added before their layout blocks are attached below, so every view is
        // already a child when its block is attached.
        ViewExtensions.addViewDetached(this, this.messageLabel);
        ViewExtensions.addViewDetached(this, this.iconContainer);
        ViewExtensions.addViewDetached(this.iconContainer, this.iconLabel);
        d_2.x(this.iconContainer).z(new AnimationStep(18));
        d_2.x(this.iconLabel).z(new AnimationStep(19));
        d_2.x(this.messageLabel).z(new FolderActionHandler(13, this));
        ViewExtensions.addViewDetached(this, view);
        d_2.x(view).z(new AnimationStep(20));
        ViewExtensions.setSizeDp(this, -1, -2);
        setOnClickListener(new ClickRouter(23, this));
        // Applies the normal look; without this call the row would keep only the constructor's
        // partial styling, for example no background tint.
        setState(this.state);
    }

    /** The row was tapped (ClickRouter 23): the page's callback hears the option. */
    public final void onSelect(StorageOption storageOption) {
        this.callback.invoke(storageOption);
    }

    /**
     * Records the new state and repaints the row. Each branch sets the border width and badge
     * visibility, so moving from correct back to normal clears the border and hides the badge.
     * Normal and dim share the same background, white at alpha 0.1, and differ only in text
     * colour: white versus white at alpha 0.5.
     */
    public final void setState(OptionState optionState) {
        this.state = optionState;
        UiColor white = UiColor.white;
        UiColor dimTextColor = white.withAlpha(0.5);
        float spaceXL = LayoutDimens.spaceXL;
        Double lightAlpha = 0.1;
        UiColor normalBackground = white.withAlpha(lightAlpha);
        UiColor dimBackground = white.withAlpha(lightAlpha);
        Integer green;
        UiColor correctColor = new UiColor(green = Integer.valueOf(-13318311));
        Double tintAlpha = 0.3;
        UiColor correctBackground = correctColor.withAlpha(tintAlpha);
        UiColor red = UiColor.red;
        UiColor wrongBackground = red.withAlpha(tintAlpha);
        UILabel messageLabel = this.messageLabel;
        UIView iconContainer = this.iconContainer;
        switch (optionState) {
            case normal:
                ViewExtensions.setBackgroundTint(this, normalBackground);
                ViewExtensions.wrapInHolder(this).setBorderWidth(0.0F);
                messageLabel.setTextColor(white);
                ViewExtensions.setInvisible(iconContainer, true);
                return;
            // Correct and wrong both use a tint of their own colour at alpha 0.3, a matching
            // 2-unit border and a badge filled with that colour, marked with a check or a cross.
            case correct:
                ViewExtensions.setBackgroundTint(this, correctBackground);
                ViewExtensions.wrapInHolder(this).setBorderColor(new UiColor(green));
                ViewExtensions.wrapInHolder(this).setBorderWidth(2.0F);
                messageLabel.setTextColor(white);
                ViewExtensions.setInvisible(iconContainer, false);
                ViewExtensions.setBackgroundTint(iconContainer, new UiColor(green));
                this.iconLabel.setText("✓");
                return;
            case wrong:
                ViewExtensions.setBackgroundTint(this, wrongBackground);
                ViewExtensions.wrapInHolder(this).setBorderColor(red);
                ViewExtensions.wrapInHolder(this).setBorderWidth(2.0F);
                messageLabel.setTextColor(white);
                ViewExtensions.setInvisible(iconContainer, false);
                ViewExtensions.setBackgroundTint(iconContainer, red);
                this.iconLabel.setText("✕");
                return;
            case dim:
                ViewExtensions.setBackgroundTint(this, dimBackground);
                ViewExtensions.wrapInHolder(this).setBorderWidth(0.0F);
                messageLabel.setTextColor(dimTextColor);
                ViewExtensions.setInvisible(iconContainer, true);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
