package app.cast

/** The owner of the player's volume view (the video player), which drives it from the volume slider. */
interface VolumeViewDelegate
