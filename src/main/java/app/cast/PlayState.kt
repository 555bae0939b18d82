package app.cast

/** Whether the video player is playing or paused. */
enum class PlayState { playing, paused }
