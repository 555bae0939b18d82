package app.albumlist

import androidx.lifecycle.SavedStateHandle

/** Stores [value] under [key] (value first, as the album list writes it). */
fun SavedStateHandle.put(value: Any?, key: String) = set(key, value)
