/*
 * Decides whether an album may be opened. With no passcode it answers true at once; otherwise it
 * shows a pin-check dialog over the asking screen and answers with whether the check passed.
 */
package albumactions

import app.brabetix.AlbumPasswordDialog
import app.brabetix.PasswordMode
import app.brabetix.PasswordResult
import app.brabetix.PasswordResultType
import app.ui.TransitionFragment
import app.vault2.VaultAlbum
import java.lang.ref.WeakReference

/**
 * Opens an album from a list (its options, its cover): an album with a passcode asks for it
 * first. The action gets true when the album may be opened (no passcode, or the check passed),
 * false when the check failed or was cancelled. The asking screen is held weakly; the callers
 * name it host or ownerRef, and the action action or listener.
 */
class ConstraintAnchors(@JvmField val album: VaultAlbum) {
    @JvmField var host: WeakReference<*>? = null
    @JvmField var ownerRef: WeakReference<*>? = null
    @JvmField var action: ((Any?) -> Any?)? = null
    @JvmField var listener: ((Any?) -> Any?)? = null

    fun show() {
        // host wins over ownerRef. If neither gives a live TransitionFragment, the method returns
        // and the action is never called.
        val from = (host ?: ownerRef)?.get() as? TransitionFragment ?: return
        val done = action ?: listener
        if (!album.hasPassword()) {
            done?.invoke(true)
            return
        }
        // Any result that is not a PasswordResult, such as a dismissal, counts as false.
        TransitionFragment.presentWithListener(from, AlbumPasswordDialog(PasswordMode.checkPin, album)) { result ->
            done?.invoke((result as? PasswordResult)?.resultType == PasswordResultType.AlbumPasswordCheckPassed)
        }
    }

    fun run() = show()
}
