/*
 * Builds the cloud backup upsell alert with two buttons.
 */
package helpers

import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonStyle
import app.flags.VipScreens
import app.ui.TransitionFragment
import app.ui3.Localizer

/**
 * The controller the album list's cloud status cell (ActionClickListener 9) presents: the Auto Cloud
 * Backup alert, whose "Get Super" opens the store's membership screen from the alert and whose
 * "Cancel" closes it (the cell's texts are membership prompts: "Start Cloud Backup", "Vip expired").
 * Inferred from the caller, which only makes it, sets isCancelable and presents it.
 */
object ControllerFactory {
    @JvmStatic
    fun create(): AlertViewController {
        // The title and message are localized at creation, so a language change shows up on the
        // next create call.
        val alert = AlertViewController(Localizer.localize("Auto Cloud Backup"),
            Localizer.localize("Automatically upload your files to the private cloud, and download them when you need them!"))
        // The action captures alert itself, so the membership screen is presented from the alert
        // rather than from the screen below it. This is why the alert exists before the button is
        // added.
        alert.addAction(ButtonConfig(ButtonStyle.Filled, Localizer.localize("Get Super"),
            { _: Any? -> TransitionFragment.presentFragment(alert, VipScreens.create()) }, 12))
        alert.addAction(ButtonConfig(ButtonStyle.Cancel, Localizer.localize("Cancel"), { _: Any? -> }, 12))
        return alert
    }
}
