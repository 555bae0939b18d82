package com.google.android.gms.internal.ads;

import android.content.Context;
import app.ids.DeviceIdProvider;

/**
 * The Lenovo / ZUI device id provider. a: the ZUI id service is bound, b: it reports ids as
 * supported. The service is never bound here, so there is no OAID to give.
 */
public final class LenovoIdProvider implements DeviceIdProvider {
    public boolean a;
    public boolean b;

    @Override
    public String getOaid(Context context) {
        return null;
    }
}
