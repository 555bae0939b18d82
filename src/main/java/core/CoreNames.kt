/*
 * Names the app's base controller for the shared helpers and adapts PV Cloud status replies to
 * their callers by kind.
 */
package core

/** The screens' base controller, under the name the shared helpers use. */
typealias BaseViewController = app.ui2.BaseViewController

/**
 * The PV Cloud status answers (status, error), one class for several callers by kind:
 * 11 checkCloudHeader's answer: the cloud header may show (and is remembered) when the status
 * came and no PV Cloud account is signed in; 12 passes the answer on to the completion.
 */
class CloudStatusCallback(private val kind: Int, private val callback: Function<*>) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(status: Any?, error: Any?) {
        // The callback is cast unchecked per kind, so a function of another shape fails with
        // ClassCastException only when it is invoked. Every kind but 11 forwards both values
        // untouched.
        when (kind) {
            11 -> {
                val done = callback as (Boolean) -> Unit
                // The status value itself is not examined. On an error, or with an account signed
                // in, the stored flag is left as it was and the answer is false.
                if (error == null && !app.prefs.AppPrefs.isCloudLoggedIn()) {
                    PreferenceUtils.setBoolean(Preferences.shared, "SETTING_IF_CAN_SHOW_CLOUD_HEADER", true)
                    done(true)
                } else {
                    done(false)
                }
            }
            else -> (callback as (Any?, Any?) -> Unit)(status, error)
        }
    }
}
