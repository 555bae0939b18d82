/*
 * Routes a click on one of the e-mail screen's buttons to the fragment, chosen by kind. Any kind
 * other than 0 and 1 submits.
 */
package app.ui

import android.view.View

/**
 * The buttons of the e-mail setting screen, by kind: 0 close (leaves the screen), 1 skip (in the
 * landing flow goes on to the next page, elsewhere leaves the screen), 2 submit (checks the address
 * and sends the verification code).
 */
class EmailSettingClickListener(@JvmField val fragment: EmailSettingFragment, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.dismissSelf()
            1 -> {
                // The landing fragment is held through a reference whose get() may return null. In
                // that case the skip button falls back to closing this screen.
                val landing = if (fragment.isLanding) fragment.landingFragmentRef.get() else null
                if (landing != null) {
                    landing.onEmailDone()
                } else {
                    fragment.dismissSelf()
                }
            }
            else -> fragment.submitEmail()
        }
    }
}
