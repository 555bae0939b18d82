package common

import android.content.Context
import android.net.Uri
import app.ui.FragmentHostActivity
import app.ui3.CroppedBitmap
import app.ui3.FloatOffset
import app.ui3.ThumbnailUtils
import java.io.File

/** A video's frame at [second] (file or uri), scaled to [size]: the kit's video thumbnail. */
fun decodeVideoFrame(file: File?, uri: Uri?, context: Context?, size: FloatOffset, second: Double?, scale: Float, parent: FragmentHostActivity?): CroppedBitmap? =
    ThumbnailUtils.getVideoThumbnail(file, uri, context, size, second, scale, parent)
