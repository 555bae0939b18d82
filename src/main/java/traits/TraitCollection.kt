package traits

import android.content.res.Configuration

/** The screen's appearance traits, taken from the configuration (light or dark mode, size). */
class TraitCollection(@JvmField val configuration: Configuration)
