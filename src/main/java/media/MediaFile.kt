package media

import android.net.Uri
import app.ui3.MediaType

/** A file picked for import: its uri, whether it is an image, video or audio, and the extension to store it under. */
data class MediaFile(val uri: Uri, val mediaType: MediaType, val extension: String)
