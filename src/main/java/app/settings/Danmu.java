/*
 * A click listener that checks one of the picker's two radio buttons. which == 0 checks the
 * calculator button, and any other value checks the default one. The clicked view is ignored.
 */
package app.settings;

import android.view.View;

/** A tap anywhere on a theme card checks its radio button: 0 the calculator card, 1 the PV card. */
public final class Danmu implements View.OnClickListener {
    public final ThemePickerFragment fragment;
    public final int which;

    public Danmu(ThemePickerFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        (which == 0 ? fragment.getRadioButtonCalculator() : fragment.getRadioButtonDefault()).setChecked(true);
    }
}
