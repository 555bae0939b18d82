package renralix

// The album picker's selection tree under the names its click handler (EditorClickListener 0)
// uses: a node is a SelectionModel, and opening a node's album is AlbumLoadTask's first mode.
typealias AlbumNode = SelectionModel
typealias OpenAlbumNodeAction = AlbumLoadTask
