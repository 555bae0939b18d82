package jobs

/** The bloom pipeline's result (ObjectHolder.applyFilters): the filtered picture, a CroppedBitmap like every other filter result. */
typealias FilteredBitmap = app.ui3.CroppedBitmap
