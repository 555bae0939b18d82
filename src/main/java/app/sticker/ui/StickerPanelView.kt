package app.sticker.ui

/** The sticker tool's bottom panel under the name its constraint block (ActionHandler 0) uses. */
typealias StickerPanelView = StickerBottomBarView
