package app.cast

/** The owner of the player's settings panel (the video player), which the panel's buttons cast it back to. */
interface PlayerDelegate
