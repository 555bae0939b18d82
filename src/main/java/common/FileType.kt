package common

/** A file's type as a vault asset reports it (its extension in upper case: `GIF.toString()` is "GIF"). */
enum class FileType { GIF }
