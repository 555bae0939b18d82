package app.channel

/** The store channel this build is for: "Google" (BillingManager's store); "AliWei" is the Alipay build. */
object AppChannel {
    const val current: String = "Google"
}
