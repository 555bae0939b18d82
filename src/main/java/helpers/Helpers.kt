package helpers

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcel
import java.util.Locale

/** The number of bytes the bundle takes when parcelled. */
fun bundleSize(bundle: Bundle): Int {
    val parcel = Parcel.obtain()
    try {
        parcel.writeBundle(bundle)
        return parcel.dataSize()
    } finally {
        parcel.recycle()
    }
}

/** A context whose resources use locale. */
fun Context.wrapContext(locale: Locale): Context {
    val config = Configuration(resources.configuration)
    config.setLocale(locale)
    return createConfigurationContext(config)
}
