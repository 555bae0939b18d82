package holder

import com.google.android.gms.internal.ads.pd_2

/** Holds the application's activity lifecycle callbacks, made once per process. */
object ServiceHolder {
    @JvmField
    var callbacks: pd_2? = null
}
