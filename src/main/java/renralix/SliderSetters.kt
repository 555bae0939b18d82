/*
 * Setter-style extension functions that each just assign the matching RangeSliderView property, so
 * any side effect belongs to that property's setter. value takes a Float while the bounds take
 * Doubles. appendContentsOf adds the whole list as one new element, not its items one by one.
 */
package renralix

import app.ui3.CroppedBitmap
import app.ui3.UiColor
import ui.slider.RangeSliderDelegate
import ui.slider.RangeSliderView

/** The slider's setters under the names the editor's tool setup calls. */
fun RangeSliderView.setMaximumValue(v: Double) { maximumValue = v }
fun RangeSliderView.setMinimumValue(v: Double) { minimumValue = v }
fun RangeSliderView.setValue(v: Float) { value = v }
fun RangeSliderView.setTrackImage(image: CroppedBitmap) { trackImage = image }
fun RangeSliderView.setHighHandleImageNormal(image: CroppedBitmap) { highHandleImageNormal = image }
fun RangeSliderView.setTintColor(color: UiColor) { tintColor = color }
fun RangeSliderView.setShowDegree(show: Boolean) { showDegree = show }
fun RangeSliderView.setDelegate(d: RangeSliderDelegate?) { delegate = d }

/** Adds one section (a list of tools) to the mosaic tools' sections. */
fun <T> MutableList<List<T>>.appendContentsOf(section: List<T>) { add(section) }
