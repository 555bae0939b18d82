/*
 * Lets the VIP screen work with enum constants while the store data comes from the
 * MembershipProduct each constant wraps.
 */
package billing

import app.billing.MembershipProduct

/** The plans under the names the VIP screen uses; each is one of MembershipProduct's store products. */
enum class VIPProduct(val product: MembershipProduct) {
    super20GYearly(MembershipProduct.privateCloudVipProduct),
    super100GYearly(MembershipProduct.privateCloudSVipProduct),
    cloud20GYearly(MembershipProduct.privateCloudOnlyVipProduct),
    cloud100GYearly(MembershipProduct.privateCloudOnlySVipProduct),
    proMonthly(MembershipProduct.monthlyProduct),
    proYearly(MembershipProduct.yearlyProduct),
    proPermanent(MembershipProduct.permanentProduct);

    /**
     * Read from the wrapped product each time: proMonthly.productId is
     * MembershipProduct.monthlyProduct.rawValue.
     */
    val productId: String get() = product.rawValue
}
