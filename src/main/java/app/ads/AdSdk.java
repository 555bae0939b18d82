/*
 * Base of a vendor ad SDK: initialises itself and hands out a loader per placement and format.
 */
package app.ads;

public abstract class AdSdk {

    public static final AdSdkFactory Companion = new AdSdkFactory();
    static final String TAG = "PVAdSdk";

    public abstract AdLoader getAdLoader(AdPlacement adPlacement, AdFormat adFormat);

    public abstract void initSdk();
}
