/*
 * A UIButton variant that, once the base class has built its views, sets its title to the shared
 * button title colour.
 */
package app.ui3;

import android.content.Context;

import cn.evnemex.pv.utilities.UIButton;

public final class ActionButton extends UIButton {
    @Override
    public final void setupViews() {
        super.setupViews();
        setTitleColor(UiColor.buttonTitle);
    }

    public ActionButton(Context context, ThemeMode theme) {
        super(context, theme);
    }
}
