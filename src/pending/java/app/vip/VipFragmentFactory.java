package app.vip;

import app.billing.BillingManager;
import app.jobs.AndroidMembershipFragment;
import app.jobs.VipBuyFragment;

/** The membership screen for this build's store: the AliWei store's VipBuyFragment, otherwise the Play one (as the sticker screen's Pro button picks it). */
public final class VipFragmentFactory {
    private VipFragmentFactory() {}

    public static VipBuyFragment create() {
        return "AliWei".equals(BillingManager.STORE_NAME) ? new VipBuyFragment() : new AndroidMembershipFragment();
    }
}
