/*
 * Holds a flag constant that is 33554432 from SDK level 31 on, else 0.
 */
package telemetry.types;

import android.os.Build;

public abstract class PendingIntentFlags {
  public static final int mutableFlag = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
