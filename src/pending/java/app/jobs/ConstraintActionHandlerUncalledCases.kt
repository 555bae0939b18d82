// ConstraintActionHandler's case that nothing in the program creates (no `ConstraintActionHandler(4, ...)`
// anywhere; app.sticker.ui.StickerGroupsView stands nowhere): moved here unchanged from
// ConstraintActionHandler.kt. This file stays out of the build (see the README).

package app.jobs

private class ConstraintActionHandlerUncalledCases(val kind: Int, val target: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
 4 ->
                    {
                        val stickerGroupsView = target as app.sticker.ui.StickerGroupsView
                        val constraintMaker = p1 as app.ui.ConstraintMaker
                        constraintMaker.width.connectTo(stickerGroupsView)
                        constraintMaker.height.connectTo(stickerGroupsView)
                        constraintMaker.centerY.centerOn(stickerGroupsView)
                        constraintMaker.centerX.centerOn(stickerGroupsView)
                        Unit
                    }
            else -> null
        }
    }
}
