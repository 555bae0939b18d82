/*
 * Builds the e-mail setting fragment for the settings screens, never in landing mode; restore
 * chooses both the mode and the prefilled address.
 */
package app.email

import android.os.Bundle
import app.prefs.AppPrefs
import app.ui.EmailSettingFragment

/** The settings' e-mail screens (SettingsItem: the account's login entry and the recovery e-mail entry). */
object EmailSettingFactory {
    /**
     * [restore]: the account login (membership restore), the e-mail prefilled with the cloud
     * account's; else the passcode recovery e-mail, prefilled with the stored one. Neither comes
     * from the landing screen.
     */
    @JvmStatic
    fun create(restore: Boolean): EmailSettingFragment {
        val fragment = EmailSettingFragment()
        // The framework keeps the arguments bundle across fragment recreation, unlike the fields
        // set below.
        fragment.arguments = Bundle().apply { putBoolean("EMAIL_SETTING_FRAGMENT_KEY_IS_LANDING", false) }
        fragment.isLanding = false
        fragment.isRestore = restore
        // With no cloud user info, the restore e-mail is null.
        fragment.email = if (restore) AppPrefs.getCloudUserInfo()?.membershipId else AppPrefs.getEmailAddress()
        return fragment
    }
}
