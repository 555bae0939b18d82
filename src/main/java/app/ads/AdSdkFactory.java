/*
 * Finds a vendor's ad SDK by class name at run time and returns the instance that class's static
 * getInstance gives, or null when that fails.
 */
package app.ads;

import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class AdSdkFactory {
    /** The SDK of a vendor (createSdk under the caller's name). */
    public static AdSdk forVendor(AdVendor vendor) {
        return createSdk(vendor);
    }


    public static AdSdk createSdk(AdVendor vendor) {
        String str;
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        AppLogger.log(AdSdk.TAG, "try get adsdk");

        // Huawei, Gdt and Admob map to their SDK classes; PV and any other vendor map to no class
        // name.
        switch (vendor) {
            case Huawei:
                str = "cn.evnemex.pv.ads.huawei.PVAdSdkHuawei";
                break;
            case Gdt:
                str = "cn.evnemex.pv.ads.gdt.PVAdSdkGdt";
                break;
            case Admob:
                str = "cn.evnemex.pv.ads.admob.PVAdSdkAdmob";
                break;
            case PV:
            default:
                str = null;
                break;
        }

        try {
            // the vendor SDK is optional and looked up by reflection
            Object obj = AdSdk.class.getClassLoader().loadClass(str).getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);

            AdSdk adSdk = null;
            // A result that is not an AdSdk is also returned as null, and the log line then
            // records false.
            if (obj instanceof AdSdk) {
                adSdk = (AdSdk) obj;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("load ad sdk successful ");
            sb.append(adSdk != null);
            sb.append(" ");
            sb.append(str);
            AppLogger.log(AdSdk.TAG, sb.toString());
            return adSdk;
        } catch (Throwable unused) {
            AppLogger.log(AdSdk.TAG, "load ad sdk fail " + str);
            return null;
        }
    }
}
