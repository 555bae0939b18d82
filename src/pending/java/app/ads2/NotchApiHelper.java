/*
 * When flag K9 is on, the default flags become 0; otherwise the parent's value is used.
 */
package app.ads2;

import android.content.Context;

import gi.AdsSettings;
import com.google.android.gms.internal.ads.AdsFlags;

public final class NotchApiHelper extends CutoutApiHelper {
  public NotchApiHelper(int i) {
    super(i);
  }

  @Override
  public final int getDefaultFlags(Context context) {
    return ((Boolean) AdsSettings.instance.flags.get(AdsFlags.K9)).booleanValue() ? 0 : super.getDefaultFlags(context);
  }
}
