/*
 * Handles clicks for several unrelated views, choosing a branch by kind and casting obj to the
 * type that branch expects, so a kind paired with the wrong obj throws ClassCastException at the
 * first cast. Branches 5 and 7 read the player's current track parameters, build a changed copy
 * through TrackParametersBuilder, set it back on the player and close the settings window. Branch
 * 6 moves that window between its speed and audio lists, and branch 8 drives the overflow
 * animators. Branch 3 presents an options sheet over the editor, and 12 and 15 open a tag sort
 * popover and reset a tag list's editing state. Kinds with no branch do nothing.
 */
package app.editor3

import android.view.View
import base.BaseTask
import app.ui.TransitionFragment as BaseViewController
import cn.evnemex.pv.R
import app.config.AppConfig
import controller.ViewController
import editor.EditorOptionsViewController
import app.editor2.AlbumFragment
import com.google.android.exoplayer2.util.MimeTypes
import playback.MediaPlayerImpl
import playerui.ControlsAnimator
import playerui.SettingItemHolder
import playerui.TrackAdapter
import playerui.VideoControlView
import sorting.SortMenuController
import sorting.SortOption
import sorting.TagSortType
import tagedit.TagCell
import tags.TagsView
import tags.TagsViewCallback
import toolbar.EditorToolbarView
import tracks.TrackOverrides
import tracks.TrackParametersBuilder
import uikit.UIScope

/**
 * Branches 3-8, 12 and 15 of ActionClickListener, moved here verbatim. They are not the program's:
 * 4-8 are ExoPlayer's own StyledPlayerControlView code (track/settings adapters, overflow animator,
 * `playerui.*`), 3 an editor toolbar and 12/15 a tag list (`tags.TagsView`, `tagedit.TagCell`) of
 * another version of the program. No code constructs ActionClickListener (or this class) with these
 * kinds and none of their classes exists, so this file stays out of the build (see the README).
 */
class ActionClickListenerLibraryCases(val kind: Int, val obj: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                // A null delegate makes the tap do nothing; a non-null one must be an
                // AlbumFragment, or the cast below throws.
                val delegate = (obj as EditorToolbarView).delegate
                if (delegate != null) {
                    val editor = delegate as AlbumFragment
                    val optionsController: ViewController = EditorOptionsViewController()
                    // The options sheet cannot be dismissed by tapping outside it.
                    optionsController.isCancelable = false
                    BaseViewController.present(editor, optionsController, null, null, null, 62)
                }
            }
            4 -> {
                obj as VideoControlView
            }
            5 -> {
                val controlView = (obj as TrackAdapter).controlView
                val player = controlView.player
                if (player != null) {
                    // The cast assumes the control view's player is a MediaPlayerImpl; any other
                    // player type throws here.
                    val parameters = (player as MediaPlayerImpl).getTrackParameters()
                    // The overrides are copied into a new map before entries are removed, so the
                    // player's current parameters are never changed in place.
                    val overrideMap = HashMap(parameters.overrides.overrideMap)
                    val iterator = overrideMap.values.iterator()
                    while (iterator.hasNext()) {
                        // Drops every override whose first format's MIME type maps to track type
                        // 1. Only formats[0] is checked, so a group with no formats throws here.
                        if (MimeTypes.getTrackType(iterator.next().trackGroup.formats[0].sampleMimeType) == 1) {
                            iterator.remove()
                        }
                    }
                    val overrides = TrackOverrides(overrideMap)
                    // This set is copied like the overrides, so the removal below leaves the old
                    // parameters unchanged. Removing a type that is not in the set leaves the set
                    // as it was.
                    val disabledTrackTypes = HashSet(parameters.disabledTrackTypes)
                    // Track type 1 is also re-enabled, so the player chooses those tracks itself;
                    // the settings row then shows the "auto" label.
                    disabledTrackTypes.remove(1)
                    val currentPlayer = controlView.player
                    val builder = TrackParametersBuilder(parameters)
                    builder.overrides = overrides
                    builder.setDisabledTrackTypes(disabledTrackTypes)
                    (currentPlayer as MediaPlayerImpl).setTrackParameters(builder.build())
                    // Index 1 is the same position that branch 6 maps to the audio list, so that
                    // row's label is replaced.
                    controlView.settingsAdapter.subTexts[1] =
                        controlView.resources.getString(R.string.exo_track_selection_auto)
                    // The window closes only after the new parameters are set; when the player is
                    // null, the window stays open.
                    controlView.settingsWindow.dismiss()
                }
            }
            7 -> {
                val controlView = (obj as TrackAdapter).controlView
                val player = controlView.player
                if (player != null) {
                    // Unlike branch 5, the overrides are left as they are, and only the disabled
                    // set changes.
                    val parameters = (player as MediaPlayerImpl).getTrackParameters()
                    val currentPlayer = controlView.player
                    val builder = TrackParametersBuilder(parameters)
                    // Builds a new disabled set from the current one plus type 3; if 3 is already
                    // there the set stays the same.
                    val disabledTypesBuilder = com.google.common.collect.ImmutableSet.builderWithExpectedSize<Int>(4)
                    // The expected size of 4 only sizes the builder; adding more types than that
                    // still works.
                    disabledTypesBuilder.addAll(parameters.disabledTrackTypes)
                    disabledTypesBuilder.add(3)
                    builder.setDisabledTrackTypes(disabledTypesBuilder.build())
                    (currentPlayer as MediaPlayerImpl).setTrackParameters(builder.build())
                    controlView.settingsWindow.dismiss()
                }
            }
            6 -> {
                val holder = obj as SettingItemHolder
                val controlView = holder.controlView
                // Row 0 opens the speed list and row 1 the audio list; any other row only closes
                // the settings window.
                val position = holder.j()
                if (position == 0) {
                    controlView.showSettings(controlView.speedAdapter)
                } else if (position == 1) {
                    controlView.showSettings(controlView.audioAdapter)
                } else {
                    controlView.settingsWindow.dismiss()
                }
            }
            8 -> {
                // obj must be the ControlsAnimator, and v's id must match one of the two overflow
                // buttons for an animation to start.
                val animator = obj as ControlsAnimator
                // Any tap on these controls restarts the auto-hide timer, even when the view id
                // matches neither overflow button.
                animator.resetHideTimer()
                if (v.id == R.id.exo_overflow_show) {
                    animator.showOverflowAnimator.start()
                } else if (v.id == R.id.exo_overflow_hide) {
                    animator.hideOverflowAnimator.start()
                }
            }
            12 -> {
                val tagsView = obj as TagsView
                // A tags view with no vc ignores the tap, because the popover is shown from vc.
                val vc = tagsView.vc
                if (vc != null) {
                    // The stored sort type is read on every tap, so a change made elsewhere shows
                    // the next time the menu opens.
                    val sortType = AppConfig.tagSortType()
                    // The first option pairs ascending and descending name order. The custom
                    // option has no reverse, so its second type is null.
                    val options = listOf(
                        SortOption(TagSortType.NAME_ASCENDING, TagSortType.NAME_DESCENDING, "Tag Name"),
                        SortOption(TagSortType.CUSTOM, null, "Drag & drop to customize the order")
                    )
                    // The popover is shown from vc, and its callback is built around the same tags
                    // view, with 1.
                    SortMenuController(sortType, true, true, options)
                        .showPopover(vc, null, TagsViewCallback(tagsView, 1))
                }
            }
            15 -> {
                // A null delegateRef or a null result from get() makes the tap do nothing.
                val cellDelegate = (obj as TagCell).delegateRef?.get()
                if (cellDelegate != null) {
                    val editingController = (cellDelegate as TagsView).editingController
                    val job = editingController.job
                    if (job != null) {
                        // Flags the running job before dropping the reference to it, so work it
                        // has already started can see it should stop.
                        job.a = true
                    }
                    // job is cleared even when it was already null, so after this branch
                    // editingController no longer holds the old job.
                    editingController.job = null
                    // The editing controller's own delegate is looked up separately from the
                    // cell's. When it is null, the list is not reloaded, but the task below still
                    // launches.
                    val editingDelegate = editingController.delegateRef?.get()
                    if (editingDelegate != null) {
                        val tagsView = editingDelegate as TagsView
                        // needsReload is set before reload(), so the reload is a full one rather
                        // than skipped.
                        tagsView.needsReload = true
                        tagsView.reload()
                    }
                    // The follow-up task runs on the UI scope after the local state above has been
                    // reset.
                    UIScope.launch(UIScope(), BaseTask(editingController, null, 28))
                }
            }
        }
    }
}
