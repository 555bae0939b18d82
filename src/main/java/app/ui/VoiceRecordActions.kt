/*
 * Constraint blocks and callbacks for the voice-recording screen, each class dispatching on the
 * kind it was built with. The layout blocks receive a ConstraintMaker as their argument and size
 * things in dp converted through px. The actions work on VoiceRecordFragment's fields and
 * dismissSelf. BackgroundCoroutine stores the finished file, then switches to the main thread to
 * close the screen.
 */
package app.ui

import android.view.View
import app.ui2.ViewHolderRecord

/**
 * Converts dp to pixels with the display density, truncating the result: 120 dp at density 2.75 is
 * 330 px.
 */
private fun View.px(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/**
 * The places of the recording screen's views in its content view (constraint blocks): 0 the
 * microphone picture, 120 dp square, centred a little above the middle; 1 the record button,
 * 72 dp, centred 40 dp above the bottom of the safe area; 2 the level waveform, full width and
 * 120 dp high where the picture was (it replaces the picture while recording).
 */
class LayoutBlock(@JvmField val record: ViewHolderRecord, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The argument must be the ConstraintMaker of the view being placed; any kind other than 0
        // and 1 lays out the waveform.
        val maker = value as ConstraintMaker
        when (kind) {
            0 -> {
                maker.size.setMargin(record.px(120).toFloat())
                maker.centerX.toParent()
                maker.centerY.toParent().offset(-60)
            }
            1 -> {
                maker.size.setMargin(record.px(72).toFloat())
                maker.centerX.toParent()
                // The bottom edge is tied to the bottom of record's safe-area guide, not the
                // parent, and then moved up by 40 dp converted to pixels.
                maker.bottom.connectSides(ViewConstraint(record.safeAreaLayoutGuide, LayoutAnchor.bottom, null, maker.constraints, 0))
                    .offset(-record.px(40))
            }
            else -> {
                maker.width.toParent()
                maker.height.setMargin(record.px(120).toFloat())
                maker.centerX.toParent()
                maker.centerY.toParent().offset(-60)
            }
        }
    }
}

/**
 * The recording screen's actions, by kind: 0 the timer tick, which shows the time recorded so far
 * as mm:ss; 1 the place of the time label (wrapped, centred, 24 dp under the picture); 2 the close
 * button of the navigation bar, which leaves the screen.
 */
class RecordingAction(@JvmField val fragment: VoiceRecordFragment, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Ticks that arrive before recording starts leave the label untouched.
                if (!fragment.recordingStarted) return
                // The start is stored in seconds, so the current time is divided by 1000.0; a
                // clock earlier than the start gives 0. Started at 1000.0 s and ticked at 1075.5
                // s, elapsed is 75 and the label reads "01:15". Minutes are not capped, so 6000 s
                // reads "100:00".
                val elapsed = (System.currentTimeMillis() / 1000.0 - fragment.recordingStartSeconds).toLong().coerceAtLeast(0)
                fragment.timeLabel.text = String.format("%02d:%02d", elapsed / 60, elapsed % 60)
            }
            1 -> {
                val maker = value as ConstraintMaker
                maker.width.setMargin(-2f)
                maker.height.setMargin(-2f)
                maker.centerX.toParent()
                // The top is tied to the picture's bottom with a 24 dp gap, converted with the
                // picture view's density.
                maker.top.connectSides(ViewConstraint(fragment.iconImageView, LayoutAnchor.bottom, null, maker.constraints, 0))
                    .offset(fragment.iconImageView.px(24))
            }
            else -> fragment.dismissSelf()
        }
    }
}

/**
 * The recording screen's finished file (kind 3, started by the record button's stop): the file is
 * stored in the screen's album (an audio asset, its row written by the vault), then the screen
 * closes on the main thread.
 */
class BackgroundCoroutine(
    private val file: java.io.File, private val fragment: VoiceRecordFragment,
    private val host: Any?, continuation: Any?, private val kind: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // With no album, the block ends without storing the file or closing the screen.
        val album = fragment.owner ?: return
        // createAsset runs on whatever dispatcher launched this block; only the dismissal is
        // switched to Main, where view work must happen.
        app.vault.VaultBloc.createAsset(app.vault.VaultBloc.INSTANCE, file, album, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, 0)
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { fragment.dismissSelf() }
    }
}

/**
 * The buttons of the recording screen's "No permissions" alert: 3 the close button (nothing can be
 * recorded, so the screen closes too), 4 "Grant permission" (the system's app-details screen
 * opens, where the microphone can be allowed by hand).
 */
class VoiceRecordAction(@JvmField val fragment: VoiceRecordFragment, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 4) {
            // The "package:" uri names this app, so Settings opens on its own details page; every
            // kind other than 4 closes the screen instead.
            fragment.startActivity(android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.parse("package:" + fragment.requireContext().packageName)))
        } else {
            fragment.dismissSelf()
        }
    }
}
