/*
 * Single-method source of the OAID for a given context.
 */
package app.ids;

import android.content.Context;

/** Gives the device's advertising identifier (OAID), null where there is none. */
public interface DeviceIdProvider {
    String getOaid(Context context);
}
