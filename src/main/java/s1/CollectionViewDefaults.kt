package s1

/** The collection view's default data-source and delegate answers (defaults.CollectionDefaults). */
typealias CollectionViewDefaults = defaults.CollectionDefaults
