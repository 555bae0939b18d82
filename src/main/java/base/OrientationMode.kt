package base

/** The screen orientation a screen asks for (app.ui.OrientationMode). */
typealias OrientationMode = app.ui.OrientationMode
