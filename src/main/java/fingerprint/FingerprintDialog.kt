/*
 * Ties the sensor to the fragment's visibility: listening starts in onResume and is cancelled in
 * onPause. The listening field is the only state. It is non-null only while a request is in
 * flight, so a resume never starts a second request and a pause cancels only a live one. Success
 * and Cancel are handed to DispatchTask and FolderActionHandler, and errors are written here by
 * postError.
 */
package fingerprint

import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import app.cells.FolderActionHandler
import app.ui.DispatchTask
import app.ui.TransitionFragment
import app.ui3.Localizer
import app.ui3.logDebug
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import androidx.fragment.app.setFragmentResult

/**
 * The fingerprint prompt of the passcode screens (calculator and keypad, with "unlock_with_fingerprint" on): an
 * alert with Cancel while the sensor listens. A recognised finger runs DispatchTask 27 (success), Cancel runs
 * FolderActionHandler 28 (cancelled); a sensor error (no sensor, no finger enrolled, locked out) posts the error
 * with neither. Each result goes to FINGERPRINT_DIALOG_REQUEST_KEY and closes the prompt.
 */
class FingerprintDialog : AlertViewController(Localizer.localize("Fingerprint"), Localizer.localize("Touch the fingerprint sensor to unlock")) {
    /**
     * Cleared by each terminal callback and by onPause.
     */
    private var listening: CancellationSignal? = null

    init {
        addAction(ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true, FolderActionHandler(28, this)))
    }

    override fun onResume() {
        super.onResume()
        if (listening != null) return
        val manager = FingerprintManagerCompat.from(requireContext())
        // Checked up front so a missing sensor or a missing enrolment is reported at once. Both
        // are reported as HW_UNAVAILABLE with one message.
        if (!manager.isHardwareDetected || !manager.hasEnrolledFingerprints()) {
            postError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, Localizer.localize("Fingerprint is not available"))
            return
        }
        // Stored before authenticate starts, so onPause can always cancel it.
        val signal = CancellationSignal()
        listening = signal
        // Passes no crypto object and flags 0. An unrecognised finger goes to
        // onAuthenticationFailed, which is left to the base class, so listening continues.
        manager.authenticate(null, 0, signal, object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                listening = null
                DispatchTask(27, this@FingerprintDialog).invoke()
            }

            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                listening = null
                // Our own cancel (the prompt left the screen) is no result.
                if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) postError(errMsgId, errString?.toString())
            }
        }, null)
    }

    override fun onPause() {
        super.onPause()
        // Cleared before cancelling. The cancel then arrives as FINGERPRINT_ERROR_CANCELED, which
        // the error callback drops.
        val signal = listening
        listening = null
        signal?.cancel()
    }

    private fun postError(id: Int, message: String?) {
        val result = Bundle()
        // Success and cancelled both false mark the bundle as an error result.
        result.putString("FINGERPRINT_DIALOG_RESULT_KEY_ERROR_STRING", message)
        result.putInt("FINGERPRINT_DIALOG_RESULT_KEY_ERROR_ID", id)
        result.putBoolean("FINGERPRINT_DIALOG_RESULT_KEY_SUCCESS", false)
        result.putBoolean("FINGERPRINT_DIALOG_RESULT_KEY_CANCELLED", false)
        // setFragmentResult throws when the fragment is not attached. That failure is only logged,
        // and the prompt is dismissed either way.
        try {
            setFragmentResult("FINGERPRINT_DIALOG_REQUEST_KEY", result)
        } catch (e: Exception) {
            logDebug("FingerprintDialog", "authentication error, setFragmentResult error = ${e.message}")
        }
        TransitionFragment.dismissWithResult(this, null)
    }

    companion object {
        /** The default-argument mask the result handlers read. */
        @JvmField val DEFAULT_FLAGS = 0
    }
}
