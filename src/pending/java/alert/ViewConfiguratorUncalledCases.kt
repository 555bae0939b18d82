// ViewConfigurator's default kind (the video player's title constraints under the volume slider), which
// nothing in the program creates: every caller passes 0 to 3 (`new ViewConfigurator(x, value, 0)`), and the
// VideoPlayerFragment members it reads (volumeSliderView, titleLabel) are another version's. The branch
// is moved here unchanged from ViewConfigurator.kt; this file stays out of the build (see the README).

package alert

import app.cast.VideoPlayerFragment
import app.ui.ConstraintMaker
import app.ui.ViewConstraint

/**
 * A constraint block for a title view: it sits 16 in from each side of its parent, takes value as
 * its height, and has its top tied to a constraint reached through video.volumeSliderView.
 */
private class ViewConfiguratorUncalledCases(val context: Any?, val value: Int, val kind: Int) : (Any?) -> Unit {
    override fun invoke(make: Any?) {
        // The when has only an else branch, so every kind takes it.
        when (kind) {
            else -> {
                // Both casts throw ClassCastException when context or make is of another type.
                val video = context as VideoPlayerFragment
                with (make as ConstraintMaker) {
                    left.equalToSuperview().offset(16)
                    right.equalToSuperview().offset(-16)
                    height.equalTo(value)
                    // The 4 px pull-up applies only when the title is not empty.
                    top.equalTo(com.bumptech.glide.d_2.x(video.volumeSliderView).b as ViewConstraint).offset(if (video.titleLabel.text != "") -4 else 0)
                }
            }
        }
    }
}
