/*
 * Gives the album ids to exclude as move targets.
 */
package hierarchy

/**
 * Albums a move must not target when moving out of an album: the album itself (the vertical
 * album screen excludes the same one id).
 */
object AlbumHierarchy {
    /**
     * Always a single element.
     */
    @JvmStatic
    fun relatedIds(albumId: Long): Set<Long> = setOf(albumId)
}
