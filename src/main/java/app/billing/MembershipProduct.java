/*
 * Identifies store products by their raw id string, with equality and hashing based only on that
 * id. So a MembershipProduct built from a purchase's product id equals the matching constant.
 * Several constants are aliases that share one instance. productLevels ranks ids in a static
 * table, and isPrivateCloud checks whether an id is one of the four cloud products.
 */
package app.billing;

import app.editor2.ViewUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MembershipProduct {

    public static final MembershipProduct monthlyProduct = new MembershipProduct("com.camerasideas.evnemex.membership.monthly");
    public static final MembershipProduct monthly2Product = new MembershipProduct("com.camerasideas.evnemex.membership.monthly2");
    public static final MembershipProduct yearlyProduct = new MembershipProduct("com.camerasideas.evnemex.membership.yearly");

    public static final MembershipProduct permanentProduct = new MembershipProduct("com.camerasideas.evnemex.membership.permanent");
    public static final MembershipProduct PERMANENT = permanentProduct;
    public static final MembershipProduct privateCloudVipProduct = new MembershipProduct("com.camerasideas.evnemex.privatecloudvip2");
    public static final MembershipProduct privateCloudSVipProduct = new MembershipProduct("com.camerasideas.evnemex.privatecloudsvip2");
    public static final MembershipProduct privateCloudOnlyVipProduct = new MembershipProduct("com.camerasideas.evnemex.privatecloudonlyvip");
    public static final MembershipProduct privateCloudOnlySVipProduct = new MembershipProduct("com.camerasideas.evnemex.privatecloudonlysvip");
    /** The two "super" (SVIP) cloud plans under the names the membership details use. */
    public static final MembershipProduct superMonthlyProduct = privateCloudSVipProduct, superYearlyProduct = privateCloudOnlySVipProduct;
    /** Older plans whose stored expiry dates the restore screen still reads (RestorePurchasesFragment): the
     *  first Pro ids without the "membership" segment, and the family plan. Nothing sells them now. */
    public static final MembershipProduct legacyMonthlyProduct = new MembershipProduct("com.camerasideas.evnemex.monthly"),
            legacyYearlyProduct = new MembershipProduct("com.camerasideas.evnemex.yearly"),
            legacyPermanentProduct = new MembershipProduct("com.camerasideas.evnemex.permanent"),
            familyProduct = new MembershipProduct("com.camerasideas.evnemex.membership.family");
    /** The monthly Pro subscription under its other name. */
    public static final MembershipProduct monthlySubscription = monthlyProduct;
    /**
     * Maps raw ids to a numeric level. Ids with no entry here, such as permanent, monthly2, family
     * and the legacy ids, return null on lookup.
     */
    public static final HashMap<String, Integer> productLevels = new HashMap<>();
    public final String rawValue;

    static {
        // The Pro ids get their levels through ViewUtils.putPair. Below, both VIP cloud ids share
        // level 3 and both SVIP cloud ids share level 4.
        ViewUtils.putPair(1, productLevels, "com.camerasideas.evnemex.membership.monthly", 2, "com.camerasideas.evnemex.membership.yearly");
        Integer num = 3;
        productLevels.put("com.camerasideas.evnemex.privatecloudvip2", num);
        Integer num2 = 4;
        productLevels.put("com.camerasideas.evnemex.privatecloudsvip2", num2);
        productLevels.put("com.camerasideas.evnemex.privatecloudonlyvip", num);
        productLevels.put("com.camerasideas.evnemex.privatecloudonlysvip", num2);
    }

    public MembershipProduct(String str) {
        // A null id is rejected here, which lets equals and hashCode dereference rawValue without
        // further checks.
        Intrinsics.checkNotNullParameter(str, "mrawValue");
        this.rawValue = str;
    }

    public final boolean isPrivateCloud() {
        // Compares through equals, so any instance holding one of the four cloud ids counts, not
        // only these constants.
        return equals(privateCloudVipProduct) || equals(privateCloudSVipProduct) || equals(privateCloudOnlyVipProduct) || equals(privateCloudOnlySVipProduct);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MembershipProduct) {
            return Intrinsics.areEqual(((MembershipProduct) obj).rawValue, this.rawValue);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.rawValue.hashCode();
    }
}
