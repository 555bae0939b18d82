package app.ui2

/** The screen an [EditorSlider] reports its drags to (held weakly; the video player). */
interface EditorSliderDelegate
