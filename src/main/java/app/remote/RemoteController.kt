package app.remote

/** The cast renderer's control point holder (the cast controller's client), under the seek coroutine's name. */
typealias RemoteController = app.upnp.av.ControlPointHolder
