/*
 * Takes the channel from the billing store's name, read once at load.
 */
package app.channel

/** The store channel this build is for: "Google" (BillingManager's store); "AliWei" is the Alipay build. */
object AppChannel {
    @JvmField val current: String = app.billing.BillingManager.STORE_NAME
}
