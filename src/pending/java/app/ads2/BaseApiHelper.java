/*
 * Supplies platform helpers on top of RecordUpdateAdapter. It builds a yy video controller from
 * the given host, config, flag and tracker. It reports whether mobile data is enabled. It manages
 * a single offline notification channel: createNotificationChannel2 creates it,
 * hasBlockedNotificationChannel detects when the user has switched it off, and
 * createNotificationSettingsIntent builds the intent that opens this app's notification settings.
 */
package app.ads2;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.platform.CompatUtils;
import gi.AdsSettings;
import com.google.android.gms.internal.ads.bh_2;
import com.google.android.gms.internal.ads.TriState;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.py;
import com.google.android.gms.internal.ads.wy;
import com.google.android.gms.internal.ads.yf0;
import com.google.android.gms.internal.ads.yy;

public class BaseApiHelper extends RecordUpdateAdapter {
  public BaseApiHelper(int i) {
    super(i);
  }

  @Override
  public final wy createVideoController(py host, bh_2 config, boolean flag, yf0 tracker) {
    return new yy(host, config, flag, tracker);
  }

  @Override
  public final TriState getMobileDataState(Context context, TelephonyManager telephonyManager) {
    // Without the ACCESS_NETWORK_STATE permission, isDataEnabled is never called and FALSE is
    // reported. Only ENUM_TRUE or ENUM_FALSE can come back from this method.
    return !ConfigHolder.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") ? TriState.ENUM_FALSE : telephonyManager.isDataEnabled() ? TriState.ENUM_TRUE : TriState.ENUM_FALSE;
  }

  @Override
  public final void createNotificationChannel2(Context context) {
    CompatUtils.doNothing();
    // The value of flag D9 must be an Integer, or this cast throws ClassCastException. The
    // channel's badge is switched off before registration, because the system ignores such edits
    // made after the channel exists.
    NotificationChannel channel = CompatUtils.createOfflineChannel((Integer) AdsSettings.instance.flags.get(AdsFlags.D9));
    CompatUtils.disableBadge(channel);
    context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
  }

  @Override
  public final boolean hasBlockedNotificationChannel(Context context) {
    NotificationChannel channel = CompatUtils.getOfflineChannel(context.getSystemService(NotificationManager.class));
    // Importance 0 is NotificationManager.IMPORTANCE_NONE, which means the user has blocked the
    // channel. A channel that was never created (null) does not count as blocked.
    return channel != null && channel.getImportance() == 0;
  }

  @Override
  public final Intent createNotificationSettingsIntent(Activity activity) {
    Intent intent = new Intent();
    // The platform settings action, together with the package extra, opens the notification page
    // for this app rather than the global list.
    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
    return intent;
  }
}
