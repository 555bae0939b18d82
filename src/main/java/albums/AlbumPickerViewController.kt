package albums

import renralix.RenraLixFragment

/**
 * The "Move To" album picker under the viewer's name: the program's album picker (RenraLixFragment)
 * from the root, titled [title], with the albums in [excludedAlbumIds] (album ids) shown disabled.
 */
fun AlbumPickerViewController(title: String, excludedAlbumIds: HashSet<Long> = HashSet()): RenraLixFragment =
    RenraLixFragment(title, false, excludedAlbumIds, HashSet<Long>())
