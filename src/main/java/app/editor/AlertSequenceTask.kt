package app.editor

/** Label 13 of the shared suspend bodies (the album list's alerts, one after another). */
internal typealias AlertSequenceTask = renralix.SuspendWork
