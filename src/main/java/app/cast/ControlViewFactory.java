/*
 * Builds a fresh control view for the video player overlay each time invoke runs, and the type
 * given at construction picks which one. Every branch first gets host's context and fails fast if
 * it is null. It then makes one of five things: a container, a titled button (15-point medium), a
 * 13-point white label, a loop-mode image button, or a switch tinted with host.accentColor.
 * Interaction goes back to host through ControlClickListener or SettingSwitchListener with an
 * action index that is separate from type. Nothing is cached, so each call returns a new view.
 */
package app.cast;

import android.content.Context;
import android.view.Gravity;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import app.ui2.ContentContainer;
import app.ui2.Spacing;
import app.ui2.StyleHolder;

import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.TintedSwitch;
import app.ui3.UiColor;
import app.ui3.WeightedLabel;

import app.jobs.ConstraintActionHandler;
import alert2.ButtonLayoutBlock;
import app.editor2.ViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * As a Kotlin Function0, it can be held as a plain no-argument function. The caller gets an Object
 * back and must cast it to the view class it expects for that type.
 */
public final class ControlViewFactory implements Function0 {

    /**
     * Selects the branch in invoke. Values 0 to 22 each have their own case, and any other value,
     * including negatives, yields the Pause button.
     */
    public final int type;
    /**
     * The overlay whose context builds every view and which receives every click and switch action
     * wired here.
     */
    public final VideoPlayerOverlay host;

    public ControlViewFactory(VideoPlayerOverlay host,int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        // The context lookup is repeated inside each case, so only the chosen branch runs it. A
        // null context makes the Intrinsics check throw before any view is created.
        switch (this.type) {
            case 0: {
                // Type 0 is the only result with no listener: a ContentContainer whose StyleHolder
                // is built from Spacing.HUGE.
                Spacing spacing = Spacing.HUGE;
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                StyleHolder styleHolder = new StyleHolder(spacing);
                return new ContentContainer(context, styleHolder);
            }
            case 1: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Type 1 is the Scale button. Its click reaches host as action 0, so type and
                // action index differ (1 versus 0), and the action meaning must be looked up in
                // ControlClickListener.
                UIButton button = new UIButton(context, ThemeMode.custom);
                button.setTitle(Localizer.localize("Scale"));
                UILabel titleLabel = button.getTitleLabel();
                // Integer 15 becomes 15.0f boxed as a Float. Titled buttons in this file all use
                // 15, and plain labels use 13.
                Float fontSize = Integer.valueOf(15).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                titleLabel.setFont(font);
                button.setOnClickListener(new ControlClickListener(host, 0));
                return button;
            }
            case 2: {
                Context context = host.getContext();
                Intrinsics.checkNotNull(context);
                // Type 2 is a PipGatedButton rather than a plain UIButton. It shows an image and a
                // localized "Start PIP" title, is tinted with UiColor.ACCENT and is explicitly
                // enabled.
                PipGatedButton pipGatedButton = new PipGatedButton(context, ThemeMode.custom);
                pipGatedButton.setImage(new CroppedBitmap(R.drawable.videoplayerpipstart));
                pipGatedButton.setTitle(Localizer.localize("Start PIP"));
                UILabel titleLabel = pipGatedButton.getTitleLabel();
                Float fontSize = Integer.valueOf(15).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                titleLabel.setFont(font);
                pipGatedButton.setTintColor(UiColor.ACCENT);
                pipGatedButton.setEnabled(true);
                // The image view and the title label are each passed to constrain with their own
                // block: DismissCallback(4) for the image and ConstraintActionHandler(17,
                // pipGatedButton) for the title.
                com.bumptech.glide.d_2.x(pipGatedButton.getImageView()).constrain(new DismissCallback(4));
                com.bumptech.glide.d_2.x(pipGatedButton.getTitleLabel()).constrain(new ConstraintActionHandler(17, pipGatedButton));
                // START combined with CENTER_VERTICAL keeps the title text at the leading edge and
                // vertically centred inside its label.
                pipGatedButton.getTitleLabel().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // A PIP click reaches host as action 3.
                pipGatedButton.setOnClickListener(new ControlClickListener(host, 3));
                return pipGatedButton;
            }
            case 3: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Types 3, 4, 5, 6 and 22 each return a TintedSwitch. The "on" tint is
                // host.accentColor and only the "off" tint and the listener index vary. No checked
                // state is set here.
                TintedSwitch tintedSwitch = new TintedSwitch(context);
                tintedSwitch.setOnTintColor(host.accentColor);
                // The off tint is white at alpha 0.2, a faint track. Types 5 and 6 use opaque
                // white instead.
                tintedSwitch.setTintColor(UiColor.WHITE.withAlpha(0.2d));
                // Switch type 3 reports to host as setting 4. The full mapping is 3→4, 4→2, 5→1,
                // 6→3 and 22→0, so no switch shares its type number with its setting index.
                tintedSwitch.setOnCheckedChangeListener(new SettingSwitchListener(host, 4));
                return tintedSwitch;
            }
            case 4: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                TintedSwitch tintedSwitch = new TintedSwitch(context);
                tintedSwitch.setOnTintColor(host.accentColor);
                tintedSwitch.setTintColor(UiColor.WHITE.withAlpha(0.2d));
                // Switch type 4 reports as setting 2.
                tintedSwitch.setOnCheckedChangeListener(new SettingSwitchListener(host, 2));
                return tintedSwitch;
            }
            case 5: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                TintedSwitch tintedSwitch = new TintedSwitch(context);
                tintedSwitch.setOnTintColor(host.accentColor);
                // Types 5 and 6 use plain UiColor.WHITE as the off tint, unlike the 0.2-alpha
                // white used by 3, 4 and 22.
                tintedSwitch.setTintColor(UiColor.WHITE);
                // Switch type 5 reports as setting 1.
                tintedSwitch.setOnCheckedChangeListener(new SettingSwitchListener(host, 1));
                return tintedSwitch;
            }
            case 6: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                TintedSwitch tintedSwitch = new TintedSwitch(context);
                tintedSwitch.setOnTintColor(host.accentColor);
                tintedSwitch.setTintColor(UiColor.WHITE);
                // Switch type 6 reports as setting 3.
                tintedSwitch.setOnCheckedChangeListener(new SettingSwitchListener(host, 3));
                return tintedSwitch;
            }
            case 7: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Types 7, 8, 10, 12 and 14 to 18 all build the same 13-point medium white
                // UILabel, and only the localized text differs. None has a listener.
                UILabel label = new UILabel(context);
                Float fontSize = Integer.valueOf(13).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                label.setFont(font);
                label.setText(Localizer.localize("Swipe on the right edge to adjust the volume"));
                label.setTextColor(UiColor.WHITE);
                return label;
            }
            case 8: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UILabel label = new UILabel(context);
                Float fontSize = Integer.valueOf(13).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                label.setFont(font);
                label.setText(Localizer.localize("Loop"));
                label.setTextColor(UiColor.WHITE);
                return label;
            }
            case 9: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Type 9 is the Fit button, sending action 6 on click.
                UIButton button = new UIButton(context, ThemeMode.custom);
                button.setTitle(Localizer.localize("Fit"));
                UILabel titleLabel = button.getTitleLabel();
                Float fontSize = Integer.valueOf(15).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                titleLabel.setFont(font);
                button.setOnClickListener(new ControlClickListener(host, 6));
                // Fit, Fill and Stretch also pass their image view and title label through
                // constrain. In each of the three, the DismissCallback argument equals the click
                // action index (6, 5, 7). The ButtonLayoutBlock indices are 11, 10 and 12 and
                // receive the button itself.
                com.bumptech.glide.d_2.x(button.getImageView()).constrain(new DismissCallback(6));
                com.bumptech.glide.d_2.x(button.getTitleLabel()).constrain(new ButtonLayoutBlock(11, button));
                return button;
            }
            case 10: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                UILabel label = new UILabel(context);
                Float fontSize = Integer.valueOf(13).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                label.setFont(font);
                label.setText(Localizer.localize("Shuffle"));
                label.setTextColor(UiColor.WHITE);
                return label;
            }
            case 11: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                // Type 11 is the Fill button, sending action 5 on click.
                UIButton button = new UIButton(context, ThemeMode.custom);
                button.setTitle(Localizer.localize("Fill"));
                UILabel titleLabel = button.getTitleLabel();
                Float fontSize = Integer.valueOf(15).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                titleLabel.setFont(font);
                button.setOnClickListener(new ControlClickListener(host, 5));
                com.bumptech.glide.d_2.x(button.getImageView()).constrain(new DismissCallback(5));
                com.bumptech.glide.d_2.x(button.getTitleLabel()).constrain(new ButtonLayoutBlock(10, button));
                return button;
            }
            case 12: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UILabel label = new UILabel(context);
                Float fontSize = Integer.valueOf(13).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                label.setFont(font);
                label.setText(Localizer.localize("Speed"));
                label.setTextColor(UiColor.WHITE);
                return label;
            }
            case 13: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                UIButton button = new UIButton(context, ThemeMode.custom);
                // Type 13 is the Stretch button, sending action 7 on click.
                button.setTitle(Localizer.localize("Stretch"));
                UILabel titleLabel = button.getTitleLabel();
                // Only this branch checks titleLabel for null. If it is null, the custom font is
                // skipped but the click and constraint setup still run.
                if (titleLabel != null) {
                    Float fontSize = Integer.valueOf(15).floatValue();
                    FontWeight fontWeight = FontWeight.MEDIUM;
                    WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                    titleLabel.setFont(font);
                }
                button.setOnClickListener(new ControlClickListener(host, 7));
                com.bumptech.glide.d_2.x(button.getImageView()).constrain(new DismissCallback(7));
                com.bumptech.glide.d_2.x(button.getTitleLabel()).constrain(new ButtonLayoutBlock(12, button));
                return button;
            }
            case 14: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UILabel label = new UILabel(context);
                Float fontSize = Integer.valueOf(13).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                label.setFont(font);
                label.setText(Localizer.localize("Scale"));
                label.setTextColor(UiColor.WHITE);
                return label;
            }
            case 15: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UILabel label = new UILabel(context);
                Float fontSize = Integer.valueOf(13).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                label.setFont(font);
                label.setText(Localizer.localize("Double Tap"));
                label.setTextColor(UiColor.WHITE);
                return label;
            }
            case 16: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UILabel label = new UILabel(context);
                Float fontSize = Integer.valueOf(13).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                label.setFont(font);
                label.setText(Localizer.localize("Swipe horizontally to adjust progress"));
                label.setTextColor(UiColor.WHITE);
                return label;
            }
            case 17: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UILabel label = new UILabel(context);
                Float fontSize = Integer.valueOf(13).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                label.setFont(font);
                label.setText(Localizer.localize("Swipe with one finger to switch files"));
                label.setTextColor(UiColor.WHITE);
                return label;
            }
            case 18: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UILabel label = new UILabel(context);
                Float fontSize = Integer.valueOf(13).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                label.setFont(font);
                label.setText(Localizer.localize("Swipe on the left edge to adjust the brightness"));
                label.setTextColor(UiColor.WHITE);
                return label;
            }
            case 19: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UIButton button = new UIButton(context, ThemeMode.custom);
                // Types 19 to 21 are untitled loop buttons. Each sets a drawable, stores its
                // LoopMode's int as the view tag (0 loop all, 1 loop one, 2 loop off, as LoopMode
                // defines them) and sends clicks as actions 8, 4 and 9 respectively.
                ViewUtils.setImageFromId(R.drawable.videoplayerloopall, button);
                LoopMode loopMode = LoopMode.loopAll;
                // The tag holds loopMode.value and not the LoopMode object, so code reading the
                // tag must compare against the stored int.
                button.setTag(loopMode.value);
                button.setOnClickListener(new ControlClickListener(host, 8));
                return button;
            }
            case 20: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UIButton button = new UIButton(context, ThemeMode.custom);
                ViewUtils.setImageFromId(R.drawable.videoplayerloopone, button);
                LoopMode loopMode = LoopMode.loopOne;
                button.setTag(loopMode.value);
                // The loop-one button uses action 4, which is not in sequence with 8 and 9 for the
                // other loop buttons. Keep it aligned with ControlClickListener when changing
                // either side.
                button.setOnClickListener(new ControlClickListener(host, 4));
                return button;
            }
            case 21: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                UIButton button = new UIButton(context, ThemeMode.custom);
                ViewUtils.setImageFromId(R.drawable.videoplayerloopoff, button);
                LoopMode loopMode = LoopMode.loopOff;
                button.setTag(loopMode.value);
                button.setOnClickListener(new ControlClickListener(host, 9));
                return button;
            }
            case 22: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                TintedSwitch tintedSwitch = new TintedSwitch(context);
                // Type 22 is the fifth switch and reports to host as setting 0, with the same
                // translucent off tint as types 3 and 4.
                tintedSwitch.setOnTintColor(host.accentColor);
                tintedSwitch.setTintColor(UiColor.WHITE.withAlpha(0.2d));
                tintedSwitch.setOnCheckedChangeListener(new SettingSwitchListener(host, 0));
                return tintedSwitch;
            }
            // The fallback for every unlisted type is the Pause button, whose click reaches host
            // as action 1.
            default: {
                Context context = host.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                UIButton button = new UIButton(context, ThemeMode.custom);
                button.setTitle(Localizer.localize("Pause"));
                UILabel titleLabel = button.getTitleLabel();
                Float fontSize = Integer.valueOf(15).floatValue();
                FontWeight fontWeight = FontWeight.MEDIUM;
                WeightedLabel font = new WeightedLabel(fontSize, fontWeight);
                titleLabel.setFont(font);
                button.setOnClickListener(new ControlClickListener(host, 1));
                return button;
            }
        }
    }

}
