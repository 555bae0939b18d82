/*
 * Each instance sets one view's width, height and placement by case; cases 1-5, 7, 10 and any
 * unlisted number fall to the centred-icon branch.
 */
package app.cast

import app.ui.ConstraintMaker

/**
 * The video player's layout blocks that need no other control: the player and gesture views fill
 * their parent (6, 8), the cast button fills its bar (9), each button's icon sits centred in the
 * button (1-5, 7, 10), and 0 puts forward 15 s after back 15 s in the landscape row.
 */
class ButtonConstraints(private val case: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(m: ConstraintMaker) {
        when (case) {
            0 -> { // the fourth 44 dp button of the row (playlist, play, back 15 s at 8 dp gaps), 4 dp from the bottom
                m.width.setMargin(44f)
                m.height.setMargin(44f)
                // 52 is a 44 dp button plus an 8 dp gap, so three buttons end at 8 + 156 = 164 dp,
                // where this one starts.
                m.left.connectSideToParent().offset(8 + 3 * 52)
                m.bottom.connectSideToParent().offset(-4)
            }
            6, 8, 9 -> {
                m.size.connectToParent()
                m.center.centerInParent()
            }
            else -> {
                // 5 and 7 get 32 dp, 1 and 3 get 28 dp, and every other case gets 24 dp.
                val icon = if (case == 5 || case == 7) 32f else if (case == 1 || case == 3) 28f else 24f
                m.width.setMargin(icon)
                m.height.setMargin(icon)
                m.center.centerInParent()
            }
        }
    }

}
