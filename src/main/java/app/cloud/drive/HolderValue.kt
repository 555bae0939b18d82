package app.cloud.drive

import app.ui3.ViewStyleHolder

/** A shared box's value under the short name the chunk downloader uses. */
internal var ViewStyleHolder.a: Any?
    get() = value
    set(v) { value = v }
