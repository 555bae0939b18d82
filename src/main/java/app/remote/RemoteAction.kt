package app.remote

/** The startup actions (case 27 marks the old-version update as done) under the album list's name. */
typealias RemoteAction = app.startup.StartupProvider
