/*
 * Constrains one of the editor slider's parts, chosen by kind, inside the slider.
 */
package app.ui2

import app.ui.ConstraintMaker
import app.util.MathUtils

/**
 * The editor slider's parts: 0 the back track (full width, 2 high, centred), 1 the thumb
 * (thumbSize, pinned to both ends so its horizontal bias places it), 2 the filled track from the
 * start (its width follows the value).
 */
class EditorSliderConstraints(private val slider: EditorSlider, private val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        // Every part shares the slider's vertical centre and left edge.
        maker.centerY.equalToSuperview()
        maker.left.equalToSuperview()
        when (kind) {
            0 -> {
                maker.right.equalToSuperview()
                maker.height.equalToConstant(MathUtils.dp(2))
            }
            1 -> {
                maker.right.equalToSuperview()
                // thumbSize's x sets the width and its y the height, both passed through
                // MathUtils.dp.
                maker.width.equalToConstant(MathUtils.dp(slider.thumbSize.x))
                maker.height.equalToConstant(MathUtils.dp(slider.thumbSize.y))
            }
            else -> maker.height.equalToConstant(MathUtils.dp(2))
        }
    }
}
