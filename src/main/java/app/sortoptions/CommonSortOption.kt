package app.sortoptions

/** A sort sheet row (tag, first value, reverse value): the sheet's generic name for [TaggedPair]. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias CommonSortOption<T> = TaggedPair
