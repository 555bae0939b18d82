package app.cloud.ui

/** A list's length under the name the transfer screen reads (the kit's sizeOfList, as a property). */
internal val Collection<*>.sizeOfList: Int get() = size
