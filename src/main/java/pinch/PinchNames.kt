package pinch

/** The timeline cell's frame loader (runs on a worker thread). */
typealias AdListener = ThumbProgressRunnable
