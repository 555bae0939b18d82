package renralix

// The album picker's selection tree under the names its click handler (EditorClickListener 0)
// uses: a node is a SelectionModel, and opening a node's album is AlbumLoadTask's first mode.
typealias AlbumNode = SelectionModel
typealias OpenAlbumNodeAction = AlbumLoadTask

/** The upload list's comparator (kind 1 wraps a comparing function), as LoadImageCoroutine names it. */
typealias ComparatorHelper = DelegatingComparator

/** Label 11 of the shared suspend bodies (reading the system albums), as the moments picker names it. */
internal typealias AlbumLoadCoroutine = SuspendWork
