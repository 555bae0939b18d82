package core

/** The image and video file formats (app.ui.MimeType), under the name the import code uses. */
typealias FileFormat = app.ui.MimeType

/** The format's usual file extension. */
fun FileFormat.extension(): String = primaryExtension
