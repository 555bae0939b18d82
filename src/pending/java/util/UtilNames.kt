package util

typealias Utils = app.ui3.Utils

typealias Helpers = app.ui3.Utils

/** The app's queues (main, io, background, shared). */
object Queues {
    @JvmField val main: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.main
    @JvmField val io: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.io
    @JvmField val background: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.background
    @JvmField val shared: app.ui3.BlockingDispatcher = app.ui3.BlockingDispatcher.shared
}

/** Text shown to the user, in the chosen language. */
object Texts {
    @JvmStatic fun of(key: String): String = app.ui3.Localizer.localize(key)
}
