/*
 * Extends BaseApiHelper with a ringer mode read through NavigationBar.minVolume and with display
 * cutout handling. enableCutoutMode runs only when flag D1 is on, no cutout geometry has been
 * recorded yet, and the activity is not in multi-window mode. It switches the window to cutout
 * mode 1 and installs a DisplayCutoutListener to record the cutout shape.
 */
package app.ads2;

import android.app.Activity;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import app.runtime.AppContext;
import gi.AdsSettings;
import app.ui.NavigationBar;
import com.google.android.gms.internal.ads.AdsFlags;

public class CutoutApiHelper extends BaseApiHelper {
  public CutoutApiHelper(int i) {
    super(i);
  }

  @Override
  public final int getRingerMode(AudioManager audioManager) {
    return NavigationBar.minVolume(audioManager);
  }

  @Override
  public final void enableCutoutMode(Activity activity) {
    if (((Boolean) AdsSettings.instance.flags.get(AdsFlags.D1)).booleanValue() && AppContext.instance.adState.i().getCutoutRects() == null && !activity.isInMultiWindowMode()) {
      Window window = activity.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      // setAttributes is called only when the mode actually changes, which avoids a needless
      // window layout update.
      if (1 != attributes.layoutInDisplayCutoutMode) {
        NavigationBar.setCutoutMode(attributes, 1);
        window.setAttributes(attributes);
      }
      // The listener needs the activity, because it later resets the cutout mode on the same
      // window.
      activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new DisplayCutoutListener(activity));
    }
  }
}
