package app.cast

/** The owner of the player's brightness view (the video player), held weakly by the view. */
interface VcProtocol
