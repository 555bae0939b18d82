// Stand-in for the Alipay SDK's EnvUtils (which Alipay environment the payments go to). There is
// no Alipay here (see PayTask); the chosen environment is only kept.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum { ONLINE, SANDBOX, PRE_SANDBOX }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum value) { env = value; }

    public static boolean isSandBox() { return env == EnvEnum.SANDBOX; }
}
