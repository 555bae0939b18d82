package cloudfiles

/** One folder of a drive file's path, as a third-party download records it (outermost first): its drive id and name. */
class CloudPathItem(@JvmField val id: String, @JvmField val name: String)
