package pinch

/** What the thumbnail timeline (PinchGridView) reports to: the video cover picker. */
interface ProgressDelegate : FrameProvider

/** What makes the timeline's frames: the video cover picker's image generator. */
interface FrameProvider

/** A layout param's aspect ratio ("w:h"; ConstraintLayout's dimensionRatio, short name B). */
var androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.B: String?
    get() = dimensionRatio
    set(value) { dimensionRatio = value }
