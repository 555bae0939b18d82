/*
 * Alternative names only: each alias is the same type as its target, so values pass between the
 * names without conversion.
 */
package renralix

// The album picker's selection tree under the names its click handler (EditorClickListener 0)
// uses: a node is a SelectionModel, and opening a node's album is AlbumLoadTask's first mode.
typealias AlbumNode = SelectionModel
typealias OpenAlbumNodeAction = AlbumLoadTask

/** The upload list's comparator (kind 1 wraps a comparing function), as LoadImageCoroutine names it. */
typealias ComparatorHelper = DelegatingComparator

/** Label 11 of the shared suspend bodies (reading the system albums), as the moments picker names it. */
internal typealias AlbumLoadCoroutine = SuspendWork

/**
 * Loading a picker subtree (AlbumRenraLixController.loadNodesRecursively): SuspendWork 0 reads one
 * node's albums and assets, PurchaseTask 0 (its main-thread half) stores them in the node and goes
 * on with the node's children; the host is the picker, the node a SelectionModel.
 */
typealias AlbumPageHost = AlbumRenraLixController
/**
 * A second name for SelectionModel, so code using SwipeableContainerCallback and code using
 * AlbumNode handle the same objects.
 */
typealias SwipeableContainerCallback = SelectionModel
/**
 * The same class as PurchaseTask; the alias adds nothing.
 */
typealias SuspendBlock = PurchaseTask
