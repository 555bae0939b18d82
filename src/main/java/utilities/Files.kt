package utilities

import android.net.Uri
import java.io.File

/** The file a file:// (or plain path) URI names. */
fun fileFromUri(uri: Uri): File = File(uri.path ?: uri.toString())
