/*
 * Makes this build's membership screen, typed as ToolbarFragment so callers need not know which
 * subclass they get.
 */
package app.flags;

import app.billing.BillingManager;
import app.jobs.AndroidMembershipFragment;
import app.jobs.VipBuyFragment;
import app.ui2.ToolbarFragment;

/** The membership screens. */
public final class VipScreens {
    private VipScreens() {
    }

    /** The membership screen of this build's store: the Alipay one for "AliWei", the Play store one otherwise. */
    public static ToolbarFragment create() {
        // A null STORE_NAME falls through to AndroidMembershipFragment.
        return "AliWei".equals(BillingManager.STORE_NAME) ? new VipBuyFragment() : new AndroidMembershipFragment();
    }
}
