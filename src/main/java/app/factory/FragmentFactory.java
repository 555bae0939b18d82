/*
 * Chooses the membership screen by BillingManager.STORE_NAME, the same choice VipScreens.create
 * makes.
 */
package app.factory;

import app.billing.BillingManager;
import app.jobs.AndroidMembershipFragment;
import app.jobs.VipBuyFragment;

/** Screens made by the build's store. */
public final class FragmentFactory {
    /**
     * The membership screen: Alipay builds ("AliWei") buy through VipBuyFragment, the others
     * through Google Play (AndroidMembershipFragment), as the album list and settings choose.
     */
    public static VipBuyFragment createVipFragment() {
        // The constant is the receiver of equals, so a null STORE_NAME picks
        // AndroidMembershipFragment instead of throwing.
        return "AliWei".equals(BillingManager.STORE_NAME) ? new VipBuyFragment() : new AndroidMembershipFragment();
    }
}
