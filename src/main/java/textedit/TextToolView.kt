/*
 * Names the watermark view as the text tool's view and adds two aliases that read and write its
 * watermarksBar and bottomBar, so both names see the same object.
 */
package textedit

import app.editor.tools.WatermarkPanel
import app.editor.tools.WatermarkView
import app.editor.undo.ActionBarView

/**
 * The text tool's panel is the watermark view: its templates bar (WatermarkPanel) above the action bar. The
 * completion of the text tool (EditorActionTask 4) places the bar's first template, a template tap applies its
 * text elements (ToolClickListener 10 casts the bar's delegate to WatermarkView), okay draws them into the photo.
 */
typealias TextToolView = WatermarkView

/** The tool list's setup names the templates bar the text options. */
var WatermarkView.textOptionsView: WatermarkPanel
    get() = watermarksBar
    set(value) { watermarksBar = value }

/**
 * Setting actionBar replaces bottomBar on the view itself.
 */
var WatermarkView.actionBar: ActionBarView
    get() = bottomBar
    set(value) { bottomBar = value }
