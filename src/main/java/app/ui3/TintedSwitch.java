/*
 * Switch whose track tint is one two-entry ColorStateList: the checked state maps to the on color
 * and every other state to the off color. Each setter rebuilds the whole list and reads the other
 * color back from the current list, so that color is kept. Each also sets the tint mode to SRC, so
 * the tint replaces the track's own color. The constructor fixes the thumb to THUMB_COLOR in both
 * states and sets the on color to colorAccent.
 */
package app.ui3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.Switch;

import cn.evnemex.pv.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TintedSwitch extends Switch
{
    /**
     * Without a track tint list, the accent color is returned. With one, the checked-state color
     * is returned, falling back to the accent when the list has no match.
     */
    public UiColor getOnTintColor()
    {
        ColorStateList tint = getTrackTintList();
        if (tint != null)
        {
            int resolvedOnColor = Localizer.resolveColor(R.color.colorAccent).resolve();

            int[] stateSet = new int[]{android.R.attr.state_checked};
            UiColor defaultColor = UiColor.DEFAULT_COLOR;
            int colorForOnState = tint.getColorForState(stateSet, resolvedOnColor);
            return new UiColor(Integer.valueOf(colorForOnState));
        }
        UiColor defaultOnColor = UiColor.DEFAULT_COLOR;
        return Localizer.resolveColor(R.color.colorAccent);
    }

    public void setOnTintColor(UiColor newValue)
    {
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        int[] emptySpec = new int[0];
        UiColor offColor = this.getTintColor();
        // The checked entry must come first. A ColorStateList takes the first matching spec, and
        // the empty spec matches every state, so placed first it would hide the on color.
        int[][] statePair = {
                new int[]{android.R.attr.state_checked},
                emptySpec
        };
        int[] colors = {newValue.resolve(), offColor.resolve()};
        ColorStateList stateList = new ColorStateList(statePair,colors);
        this.setTrackTintList(stateList);
        setTrackTintMode(PorterDuff.Mode.SRC);
    }

    /**
     * The off color defaults to BASE_COLOR at alpha 0.5 when no list is set, and is also the
     * fallback when the list has no match.
     */
    public UiColor getTintColor()
    {
        Double value_alpha = 0.5;
        ColorStateList tint = getTrackTintList();
        if (tint != null)
        {
            int itsoCached = UiColor.BASE_COLOR.withAlpha(value_alpha).resolve();

            int[] stateSet = new int[0];
            UiColor defaultColor = UiColor.DEFAULT_COLOR;
            int colorForOffState = tint.getColorForState(stateSet, itsoCached);
            return new UiColor(Integer.valueOf(colorForOffState));
        }
        UiColor defaultColor = UiColor.DEFAULT_COLOR;
        return UiColor.BASE_COLOR.withAlpha(value_alpha);
    }

    public void setTintColor(UiColor newValue)
    {
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        int[] emptySpec = new int[0];
        UiColor onColor = this.getOnTintColor();
        int[][] statePair = {new int[]{android.R.attr.state_checked}, emptySpec};
        int[] colors = new int[]{onColor.resolve(), newValue.resolve()};
        ColorStateList stateList = new ColorStateList(statePair, colors);
        this.setTrackTintList(stateList);
        setTrackTintMode(PorterDuff.Mode.SRC);
    }

    public TintedSwitch(Context context) {
        super(context);
        ViewExtensions.ensureViewId(this);

        int[] stateSet = new int[0];
        int[][] defaultState = {
                new int[]{android.R.attr.state_checked},
                stateSet
        };
        UiColor thumbColor = UiColor.THUMB_COLOR;
        int selectedColor = thumbColor.resolve();
        int unselectedColor = thumbColor.resolve();
        int[] colorArray = {selectedColor, unselectedColor};
        ColorStateList tintList = new ColorStateList(defaultState, colorArray);
        setThumbTintList(tintList);
        // No track list exists yet, so setOnTintColor reads the default off color. The track is
        // then accent when checked and BASE_COLOR at half alpha otherwise.
        UiColor resolvedColor = Localizer.resolveColor(R.color.colorAccent);
        setOnTintColor(resolvedColor);
    }


    public void setOnSwitchValueChangedListener(Function1 listener)
    {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Replaces any listener set earlier; the Function1 is wrapped, together with this switch,
        // in a CheckedChangeListener.
        OnCheckedChangeListener checkedChangeListener = new CheckedChangeListener(listener, this);
        this.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setOn(boolean value) {
        setChecked(value);
    }

}
