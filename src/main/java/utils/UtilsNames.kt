/*
 * Short names in this package for types declared elsewhere; each alias is the very same type, not
 * a wrapper.
 */
package utils

/** A picture (a bitmap or a drawable id): the kit's CroppedBitmap. */
typealias UIImage = app.ui3.CroppedBitmap

typealias UiRunner = app.ui3.UiRunner

typealias Utils = app.ui3.Utils

/** The app's queues (main, io, background). */
typealias AppDispatchers = uikit.AppScopes
