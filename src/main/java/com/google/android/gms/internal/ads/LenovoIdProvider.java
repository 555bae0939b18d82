/*
 * Supplies no advertising id: getOaid always returns null, and the two flags are neither read nor
 * set here.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import app.ids.DeviceIdProvider;

/**
 * The Lenovo / ZUI device id provider. bound: the ZUI id service is bound, supported: it reports
 * ids as supported. The service is never bound here, so there is no OAID to give.
 */
public final class LenovoIdProvider implements DeviceIdProvider {
    public boolean bound;
    public boolean supported;

    @Override
    public String getOaid(Context context) {
        return null;
    }
}
