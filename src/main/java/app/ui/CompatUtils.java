/*
 * Static one-line wrappers around platform calls: navigation-bar contrast on a Window, offload and
 * haptic flags on audio builders, styleable attribute data for a CoordinatorLayout, and
 * executor-based service binding. Each wrapped call exists only from API level 29, so callers can
 * keep their version checks outside these methods.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.evnemex.pv.R;

import java.util.concurrent.ExecutorService;

public abstract class CompatUtils {
   public static void disableNavBarContrast(Window window) {
      window.setNavigationBarContrastEnforced(false);
   }

   public static void disableOffload(AudioTrack.Builder builder) {
      builder.setOffloadedPlayback(false);
   }

   public static void enableNavBarContrast(Window window) {
      window.setNavigationBarContrastEnforced(true);
   }

   public static void muteHaptics(AudioAttributes.Builder builder) {
      builder.setHapticChannelsMuted(true);
   }

   public static void saveStyleableData(CoordinatorLayout coord, Context context, int[] types, AttributeSet attr, TypedArray array) {
      // Records the attribute data with coordinatorLayoutStyle as the default style attribute and
      // 0 as the default style resource.
      coord.saveAttributeDataForStyleable(context, types, attr, array, R.attr.coordinatorLayoutStyle, 0);
   }

   public static boolean bindServiceCompat(Context receiver, Intent service, ExecutorService executor, ServiceConnection conn) {
      // Flag 1 is Context.BIND_AUTO_CREATE; callbacks to conn are delivered on the given executor.
      return receiver.bindService(service, 1, executor, conn);
   }
}
