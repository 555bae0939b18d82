/*
 * Reacts to the outcome of starting the Wi-Fi server by updating one fragment: a toast and the
 * switch turned off on failure, a status URL and a screen kept awake on success. Kind 0 also turns
 * the switch on after a success, while other kinds leave it as it is.
 */
package app.zalterel;

import android.widget.Toast;

import app.ui3.Localizer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ZalteRelStartHandler implements Function3 {
    public final int kind;
    public final ZalteRelFragment fragment;

    public ZalteRelStartHandler(ZalteRelFragment zalteRelFragment, int kind) {
        this.kind = kind;
        this.fragment = zalteRelFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ZalteRelFragment fragment = this.fragment;
        String string2 = (String) p1;
        int n = (Integer) p2;
        // p3 is null on success; any non-null value counts as a failure.
        Throwable exception = (Exception) p3;
        switch (kind) {
            case 0: {
                int n2 = ZalteRelFragment.DEFAULT_INDEX;
                if (exception != null) {
                    Toast.makeText(fragment.requireContext(),
                            Localizer.localize("Failed to start Wi-Fi Sync") + "\n" + exception.getLocalizedMessage(), 0).show();
                    fragment.getSyncSwitch().setOn(false);
                } else {
                    fragment.statusText = "http://" + string2 + ":" + n;
                    fragment.getSyncSwitch().setOn(true);
                    fragment.getContentView2().setKeepScreenOn(true);
                }
                // Comes last in both outcomes, so it runs after the status and switch changes
                // above.
                fragment.refreshGuideText();
                return unit;
            }
            default: {
                int n2 = ZalteRelFragment.DEFAULT_INDEX;
                if (exception != null) {
                    Toast.makeText(fragment.requireContext(),
                            Localizer.localize("Failed to start Wi-Fi Sync") + "\n" + exception.getLocalizedMessage(), 0).show();
                    fragment.getSyncSwitch().setOn(false);
                } else {
                    fragment.statusText = "http://" + string2 + ":" + n;
                    fragment.getContentView2().setKeepScreenOn(true);
                }
                // Same ordering as kind 0: the guide text is refreshed after the other changes.
                fragment.refreshGuideText();
                return unit;
            }
        }
    }
}
