/*
 * channel mirrors BillingManager.STORE_NAME; the private constructor blocks instances.
 */
package app.billing;

/** The build's store channel ("Google" here; "AliWei" builds sell through Alipay). */
public final class BuildInfo {
    public static final String channel = BillingManager.STORE_NAME;

    private BuildInfo() {}
}
