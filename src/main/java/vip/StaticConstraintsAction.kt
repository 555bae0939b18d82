/*
 * A constraint block that centres the view in its parent on both axes. Kinds 6 and 7 get 22 by 22,
 * and every other kind gets 100 by 45.
 */
package vip

import app.ui.ConstraintMaker

/**
 * Constraint block of a fixed-size view, centred in its parent: kind 26, the mosaic's undo/redo
 * buttons in its action bar, 100 wide and 45 high; kinds 6 and 7, the cancel and okay icons of an
 * editor action bar's buttons, 22 square.
 */
class StaticConstraintsAction(val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        val icon = kind == 6 || kind == 7
        maker.width.setMargin(if (icon) 22f else 100f)
        maker.height.setMargin(if (icon) 22f else 45f)
        maker.centerY.equalToSuperview()
        maker.centerX.equalToSuperview()
    }
}
