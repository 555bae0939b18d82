package app.editor2

import android.content.Context
import app.ui3.CroppedBitmap

/** The drawable [resId] as an image. */
fun Context.createImage(resId: Int): CroppedBitmap = CroppedBitmap(resId)
