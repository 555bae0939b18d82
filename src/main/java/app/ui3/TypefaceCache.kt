/*
 * One shared mutable map is exposed under three names, so filling it through any name fills them
 * all.
 */
package app.ui3

import android.graphics.Typeface

/** Typefaces loaded from the app's font assets, by font name; text views look names up here first. */
object TypefaceCache {
    @JvmField val cache = HashMap<String, Typeface>()
    @JvmField val typefaces = cache
    @JvmField val fonts = cache
}
