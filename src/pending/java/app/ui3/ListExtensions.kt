package app.ui3

/** Empties the list (Swift's removeAll(), as the receiver's member). */
fun <T> ArrayList<T>.clearList() = clear()
