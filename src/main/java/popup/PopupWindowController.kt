package popup

/** The popup the video player holds while one is shown (VideoPlayerFragment.popupController); no member of it is called. */
class PopupWindowController
