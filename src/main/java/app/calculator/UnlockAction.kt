/*
 * Writes the global fake-mode flag first, so both the dismiss and the event already see the new
 * mode.
 */
package app.calculator

import app.ui.MainActivity
import app.ui3.EventBus
import cn.evnemex.pv.PVApplication
import notifications.postEvent

/**
 * Runs 300 ms after a matching passcode on the calculator: kind 0 the real passcode (real vault),
 * kind 1 the fake passcode (decoy vault). When the mode stays the same and the lock screen sits
 * above the vault, the lock screen is just dismissed; otherwise everyone is told the mode changed.
 */
class UnlockAction(private val fragment: CalculatorFragment, private val kind: Int) : Runnable {
    override fun run() {
        val fake = kind == 1
        val wasFake = PVApplication.flag
        PVApplication.flag = fake
        val main = fragment.activity as? MainActivity
        // Example: with flag false, kind 0 and no lock screen shown, the screen is only dismissed;
        // kind 1 flips the flag, so the event posts. Without a MainActivity the event always
        // posts.
        if (main != null && !main.isLockFragmentShown() && wasFake == fake) {
            fragment.dismissInternal(false, null, false, null)
            return
        }
        postEvent("fakePasswordModeChanged", EventBus.instance, null)
    }
}
