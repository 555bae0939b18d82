/*
 * invoke dispatches on kind. Kind 28 latches a Boolean outcome through complete. The constraint
 * kinds cast the argument to ConstraintMaker and constrain it. Any other kind falls through the
 * when and does nothing. result and onComplete matter only for kind 28.
 */
package app.actions

import app.ui.ConstraintMaker

/**
 * One lambda class, many cases (the kind picks one):
 * - alert buttons that only close the alert (3, 4, 7, 8, 9, 10, 11, 26): the alert dismisses itself
 *   because the button is enabled, and the listener has nothing more to do;
 * - constraint blocks (1, 2, 12, 13, 14, 17-21, 29) for the views their callers name;
 * - 28: the completion of a resumed cloud transfer that ends by dismissing the screen: it keeps
 *   the first outcome (true when the step ran to its end) and passes it once to [onComplete].
 */
class DismissAction(@JvmField val kind: Int) : (Any?) -> Unit {
    @JvmField
    var result: Boolean? = null
    @JvmField
    var onComplete: ((Boolean) -> Unit)? = null

    override fun invoke(arg: Any?) {
        when (kind) {
            // Only a real true counts as done; null, false or any other object latches false.
            28 -> complete(arg == true)
            1, 12, 14, 17, 18, 21, 29, 2 -> (arg as ConstraintMaker).edges.equalToParent()
            13 -> (arg as ConstraintMaker).apply {
                // The sticker sits inside its bordered container, clear of the 1-unit border.
                top.equalToSuperview().offset(4); bottom.equalToSuperview().offset(-4)
                // Leading and trailing take the same 4 inset as top and bottom, so the sticker is
                // 8 narrower and 8 shorter than its container.
                leading.equalToSuperview().offset(4); trailing.equalToSuperview().offset(-4)
            }
            19 -> (arg as ConstraintMaker).apply {
                // The rounded box inside the cloud button, inset so the button's edge stays tappable.
                top.equalToSuperview().offset(8); bottom.equalToSuperview().offset(-8)
                // With 8 on every side, a 100-wide button leaves a box 84 wide.
                leading.equalToSuperview().offset(8); trailing.equalToSuperview().offset(-8)
            }
            // The cloud icon at the start of the box, centred down it; the label and animation hang from it.
            20 -> (arg as ConstraintMaker).apply {
                // The 16 dp size is converted to pixels each time the block runs, and the icon
                // starts 15 in from the leading edge.
                leading.equalToSuperview().offset(15); centerY.equalToParent(); size.equalTo(app.util.MathUtils.dpToPx(16))
            }
        }
    }

    fun complete(done: Boolean) {
        // A later call, even with a different value, changes nothing and does not call onComplete
        // again.
        if (result != null) return
        result = done
        onComplete?.invoke(done)
    }
}
