package m8

/**
 * An album of the system media store, as the picker lists it: its media type (null: any), bucket id (id),
 * display name and the content uri of its cover.
 */
class SysAlbum(val mediaType: Int?, val id: String?, val name: String, val coverUri: String?)
