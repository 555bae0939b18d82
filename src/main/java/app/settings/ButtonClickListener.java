/*
 * Click listener tied to a VipScrollHolder; variant 0 and any other value take the same path and
 * call the holder's dismissAndRefresh, so both card buttons lead to the same presentation.
 */
package app.settings;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int variant;
    public final VipScrollHolder owner;

    public ButtonClickListener(VipScrollHolder vipScrollHolder, int variant) {
        this.variant = variant;
        this.owner = vipScrollHolder;
    }

    @Override
    public final void onClick(View view) {
        VipScrollHolder vipScrollHolder = this.owner;
        switch (this.variant) {
            case 0:
                vipScrollHolder.dismissAndRefresh();
                return;
            default:
                vipScrollHolder.dismissAndRefresh();
                return;
        }
    }
}
