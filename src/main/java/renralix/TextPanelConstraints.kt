package renralix

/** The text panel's picker blocks (0 colour, 1 font: below the tab bar), as the tab handler names them. */
typealias TextPanelConstraints = app.editor.tools.PanelLayoutAction
