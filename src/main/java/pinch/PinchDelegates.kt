package pinch

/** What the thumbnail timeline (PinchGridView) reports to: the video cover picker. */
interface ProgressDelegate

/** What makes the timeline's frames: the video cover picker's image generator. */
interface FrameProvider
