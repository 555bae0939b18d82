package app.sticker.ui

import app.ui.ViewConstraint

/** A fixed size or margin given in whole points (the layout blocks here pass Ints). */
fun ViewConstraint.setMargin(value: Int) = setMargin(value.toFloat())
