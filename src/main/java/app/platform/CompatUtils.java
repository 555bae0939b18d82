/*
 * Static one-line helpers that each forward a single Android framework call with fixed arguments,
 * so callers can reach newer platform APIs in one place. The methods share no state and need no
 * call order. The only pairing is the notification channel id: getOfflineChannel finds a channel
 * only if it was created and registered under the same id that createOfflineChannel uses.
 */
package app.platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.manager.BroadcastDispatcher;
import com.google.android.gms.internal.ads.AppBroadcastReceiver;

public abstract class CompatUtils {
    public static void registerBroadcastReceiver(Context context, BroadcastDispatcher receiver, IntentFilter intentFilter) {
        // The receiver is registered with the flags value 4 exactly as written. The next two
        // methods and registerAdReceiver pass the same value.
        context.registerReceiver(receiver, intentFilter, 4);
    }

    public static void registerBroadcastReceiverAlt(Context context, BroadcastDispatcher receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, 4);
    }

    public static NotificationChannel createOfflineChannel(int notificationManagerImportance) {
        // This id string must stay identical to the one looked up in getOfflineChannel, or the
        // lookup cannot find the channel. The second argument is the user-visible channel name.
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", notificationManagerImportance);
    }

    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        // Returns whatever the manager holds for that id, so the result is null until a channel
        // with this id has been created and registered.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void doNothing() {
    }

    public static void disableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void registerBroadcastReceiverOnly(Context context, BroadcastDispatcher receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, 4);
    }

    public static void registerAdReceiver(Context context, AppBroadcastReceiver adReceiver, IntentFilter intentFilter) {
        context.registerReceiver(adReceiver, intentFilter, 4);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // Sets the decode option in place; it affects only decodes that later use this same
        // Options object.
        options.inPreferredColorSpace = colorSpace;
    }

    public static void setFocusableCompat(SeekBar seekBar) {
        // Calls the int overload of setFocusable with the value 1, not the boolean overload.
        seekBar.setFocusable(1);
    }

    public static void setAutoSizeUniform(TextView textView, int minSize, int maxSize, int stepGranularity) {
        // The final argument 0 is passed through as the unit for the three size values.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepGranularity, 0);
    }

    public static void setFontVariation(TextView textView, String settings) {
        textView.setFontVariationSettings(settings);
    }

    public static void setAutoSizePresets(TextView textView, int[] presetSizes) {
        // Uses the same unit argument 0 as setAutoSizeUniform, so the preset sizes follow the same
        // convention.
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, 0);
    }
}
