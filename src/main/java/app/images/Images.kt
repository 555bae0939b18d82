package app.images

import app.ui3.CroppedBitmap

/** This drawable resource as an image for an image view (the owner is the cell asking). */
fun Int.asImage(owner: Any?): CroppedBitmap = CroppedBitmap(this)
