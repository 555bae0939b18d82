/*
 * Forwards the ad SDK's initialization status unchanged to PVAdSdkAdmob.handleInitStatus; the
 * listener holds no state and does nothing else.
 */
package cn.evnemex.pv.ads.admob;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Called once the ad SDK has started; hands the adapters' states to PVAdSdkAdmob. */
public final class AdmobInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        PVAdSdkAdmob.handleInitStatus(status);
    }
}
