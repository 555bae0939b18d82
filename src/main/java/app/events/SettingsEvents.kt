/*
 * Posts a settings-changed event on the shared EventBus, keyed by a ViewStyleHolder built from
 * NAME, for any observer of that key.
 */
package app.events

import app.ui3.EventBus
import app.ui3.ViewStyleHolder

/**
 * The settings-changed signal (the fake passcode cleared, a VIP or e-mail result handled):
 * notifyChanged() posts "SettingsChanged" on the app's EventBus for the screens that show settings.
 */
class SettingsEvents {
    fun notifyChanged() = EventBus.instance.post(ViewStyleHolder(NAME), Unit)

    companion object {
        const val NAME = "SettingsChanged"
        // One shared instance for Java callers.
        @JvmField val shared = SettingsEvents()
    }
}
