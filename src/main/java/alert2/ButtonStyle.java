/*
 * Enumerates the visual styles an alert button can take and resolves each style's normal and
 * disabled background colours from app colour resources. Filled, Warning and Delete get real
 * colours, while every other style yields 0 from both colour methods. toString returns the short
 * tag given to each constant.
 */
package alert2;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import app.ui3.UiColor;

import androidx.core.content.ContextCompat;

public enum ButtonStyle {
    Filled("filled"),
    Circled("circled"),
    CircledWarning("circledWarning"),
    Normal("normal"),
    Cancel("cancel"),
    Warning("warning"),
    TopRightClose("topRightClose"),
    Pro("Pro"),
    Delete("delete"),
    CancelBottomOutside("CancelBottomOutside");
    
    /**
     * Tag returned by toString; Pro and CancelBottomOutside keep capitalised tags, unlike the
     * other constants.
     */
    private final String debugString;

    ButtonStyle(String str) {
        this.debugString = str;
    }

    /**
     * Returns a resolved colour int, not a resource id. Styles with no fill return 0, which as a
     * colour int is fully transparent.
     */
    public final int getBackgroundColor() {
        switch (this) {
            case Filled: {
                PVApplication application = PVApplication.instance;
                return ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorAccent);
            }
            case Warning: {
                PVApplication application = PVApplication.instance;
                return ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorWarning);
            }
            case Delete:
                return UiColor.DELETE_COLOR.resolve();
            default:
                return 0;
        }
    }

    /**
     * Both aliases delegate unchanged, so any change to the colour methods also applies to them.
     */
    public final int getBackground() { return getBackgroundColor(); }
    public final int getDisabledBackground() { return getDisabledColor(); }

    /**
     * The three filled styles share one disabled colour resource, and every other style gives 0.
     */
    public final int getDisabledColor() {
        switch (this) {
            case Filled: {
                PVApplication application = PVApplication.instance;
                return ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorAccentDisabled);
            }
            case Warning: {
                PVApplication application = PVApplication.instance;
                return ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorAccentDisabled);
            }
            case Delete: {
                PVApplication application = PVApplication.instance;
                return ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorAccentDisabled);
            }
            default:
                return 0;
        }
    }

    @Override
    public final String toString() {
        return this.debugString;
    }
}
