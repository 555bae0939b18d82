package app.common

/** The file name's extension after the last dot ("" when there is none). */
fun pathExtension(name: String): String = name.substringAfterLast('/').substringAfterLast('.', "")

/** The extension, or null when the name has none. */
fun pathExtensionOrNull(name: String): String? = pathExtension(name).ifEmpty { null }
