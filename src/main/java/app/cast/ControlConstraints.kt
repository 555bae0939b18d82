/*
 * Each instance lays out one view of the video player through ConstraintMaker, and invoke reads
 * the player's views afresh on each call. Edge controls attach to the content container's
 * safe-area guide, while inner rows attach to the parent or to sibling controls, so a control
 * anchored to a sibling moves with it. Sizes go through setMargin: a positive value is a fixed dp
 * size, 0 stretches between the connected sides, and -2, the value of WRAP_CONTENT, follows the
 * content.
 */
package app.cast

import app.ui.ConstraintMaker
import com.bumptech.glide.d_2

/**
 * The video player's layout blocks that place a control against other controls (sizes and
 * offsets in dp); `case` is the number the player's layoutViews gives each view. The top row
 * holds close (left), rotate and the cast bar (right); the bottom panel holds the scrubber and the
 * play controls, on two rows in portrait (9-15) and on one row in landscape (16-22).
 */
class ControlConstraints(private val player: VideoPlayerFragment, private val case: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(m: ConstraintMaker) {
        val p = player
        // Read once per call; every edge-anchored control uses this guide instead of the container
        // itself.
        val guide = p.contentContainer.safeAreaLayoutGuide
        when (case) {
            1 -> { // the audio file's name under its animation
                m.top.connectSides(d_2.x(p.audioPlaybackView).bottom).offset(16)
                m.left.connectSides(d_2.x(guide).left).offset(20)
                m.right.connectSides(d_2.x(guide).right).offset(-20)
                // Height follows the name's text; left and right pin its width 20 dp inside the
                // guide.
                m.height.setMargin(-2f)
            }
            3 -> { // rotate, left of the cast bar
                square(m, 44f)
                m.top.connectSides(d_2.x(guide).top).offset(8)
                // With the cast bar 44 dp wide at 8 dp from the right, rotate's right edge sits 8
                // + 44 + 8 = 60 dp from the guide's right.
                m.right.connectSides(d_2.x(p.topBar).left).offset(-8)
            }
            4 -> { // close, top left
                square(m, 44f)
                m.top.connectSides(d_2.x(guide).top).offset(8)
                m.left.connectSides(d_2.x(guide).left).offset(8)
            }
            5 -> { // the volume icon at the start of the volume panel
                square(m, 44f)
                m.left.connectSides(d_2.x(p.volumePanel).left)
                m.centerY.equalTo(p.volumePanel)
            }
            6 -> { // the volume slider fills the rest of the panel
                m.left.connectSides(d_2.x(p.volumeButton).right)
                // The left edge follows the volume button, so the slider's width is whatever the
                // panel leaves after that 44 dp icon and the 8 dp inset.
                m.right.connectSides(d_2.x(p.volumePanel).right).offset(-8)
                m.centerY.equalTo(p.volumePanel)
                m.width.setMargin(0f)
                m.height.setMargin(44f)
            }
            7 -> { // the lock panel, left edge, vertically centred
                square(m, 44f)
                m.left.connectSides(d_2.x(guide).left).offset(8)
                m.centerY.equalTo(guide)
            }
            8 -> { // the bottom panel, as high as its content
                m.left.connectSides(d_2.x(guide).left).offset(8)
                m.right.connectSides(d_2.x(guide).right).offset(-8)
                m.bottom.connectSides(d_2.x(guide).bottom).offset(-8)
                // Pinned to the bottom and both sides with a content height, so the panel grows
                // upward as rows are added.
                m.height.setMargin(-2f)
            }
            9 -> { // portrait: the scrubber under the scrub labels
                m.top.connectSides(d_2.x(p.scrubHintLabel).bottom).offset(4)
                // 16 dp in from the parent on each side, with the width stretching between.
                m.left.connectSideToParent().offset(16)
                m.right.connectSideToParent().offset(-16)
                m.width.setMargin(0f)
                m.height.setMargin(32f)
            }
            10, 11 -> { // portrait: elapsed time under the scrubber's start, remaining under its end
                m.top.connectSides(d_2.x(p.progressSlider).bottom)
                if (case == 10) m.left.connectSides(d_2.x(p.progressSlider).left) else m.right.connectSides(d_2.x(p.progressSlider).right)
                m.bottom.connectSides(d_2.x(p.pauseButton).top) // the play controls' row below them (the panel grows to hold both rows)
                m.width.setMargin(64f)
                m.height.setMargin(-2f)
            }
            12, 14 -> { // portrait: playlist at the row's start, more at its end
                square(m, 44f)
                m.centerY.equalTo(p.pauseButton)
                if (case == 12) m.left.connectSideToParent().offset(8) else m.right.connectSideToParent().offset(-8)
            }
            13 -> { // portrait: back 15 s, left of play/pause
                square(m, 44f)
                m.centerY.equalTo(p.pauseButton)
                // Back's right edge sits 24 dp from pause's left, mirroring forward's 24 dp on the
                // other side.
                m.right.connectSides(d_2.x(p.pauseButton).left).offset(-24)
            }
            15 -> { // portrait: forward 15 s, right of play/pause
                square(m, 44f)
                m.centerY.equalTo(p.pauseButton)
                m.left.connectSides(d_2.x(p.pauseButton).right).offset(24)
            }
            16, 17 -> { // landscape: play/pause after the playlist button
                square(m, 44f)
                m.bottom.connectSideToParent().offset(-4)
                // 16 and 17 get identical constraints, so both views occupy the same spot.
                m.left.connectSides(d_2.x(p.playlistButton).right).offset(8)
            }
            18 -> { // landscape: back 15 s after play/pause
                square(m, 44f)
                m.centerY.equalTo(p.playButton)
                // With the playlist at 8 dp, play spans 60-104, back spans 112-156, and forward
                // starts at 164, where ButtonConstraints case 0 puts it.
                m.left.connectSides(d_2.x(p.playButton).right).offset(8)
            }
            19 -> { // landscape: more at the row's end
                square(m, 44f)
                m.centerY.equalTo(p.playButton)
                m.right.connectSideToParent().offset(-8)
            }
            20 -> { // landscape: elapsed time after forward 15 s
                m.centerY.equalTo(p.playButton)
                // Forward ends at 164 + 44 = 208 dp, so this 64 dp label starts at 216.
                m.left.connectSides(d_2.x(p.forwardButton).right).offset(8)
                m.width.setMargin(64f)
                m.height.setMargin(-2f)
            }
            21 -> { // landscape: remaining time before more
                m.centerY.equalTo(p.playButton)
                m.right.connectSides(d_2.x(p.moreButton).left).offset(-8)
                m.width.setMargin(64f)
                m.height.setMargin(-2f)
            }
            22 -> { // landscape: the scrubber between the two times
                m.centerY.equalTo(p.playButton)
                m.left.connectSides(d_2.x(p.currentTimeLabel).right).offset(8)
                // Width 0 stretches the scrubber over whatever lies between the two 64 dp labels,
                // so it shrinks as the row narrows.
                m.right.connectSides(d_2.x(p.remainingTimeLabel).left).offset(-8)
                m.width.setMargin(0f)
                m.height.setMargin(32f)
            }
            23 -> { // the cast bar, top right
                square(m, 44f)
                m.top.connectSides(d_2.x(guide).top).offset(8)
                // Case 3 anchors rotate to this bar's left edge.
                m.right.connectSides(d_2.x(guide).right).offset(-8)
            }
            else -> { // 24: the audio animation, centred
                // Also catches any case number not listed above.
                square(m, 160f)
                m.center.centerInParent()
            }
        }
    }

    /**
     * Equal width and height in dp; every square control in this file goes through here.
     */
    private fun square(m: ConstraintMaker, side: Float) {
        m.width.setMargin(side)
        m.height.setMargin(side)
    }
}
