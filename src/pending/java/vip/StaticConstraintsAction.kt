package vip

import app.ui.ConstraintMaker

/**
 * Constraint block of a fixed-size view (kind 26: the mosaic's undo/redo buttons in its action
 * bar): 100 wide, 45 high, centred vertically in its parent.
 */
class StaticConstraintsAction(val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        maker.width.setMargin(100f)
        maker.height.setMargin(45f)
        maker.centerY.equalToSuperview()
        maker.centerX.equalToSuperview()
    }
}
