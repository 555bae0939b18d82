/*
 * Gates opening an album behind the passcode of a locked ancestor. Set owner and completion, then
 * call start.
 */
package unlock

import albumview.AlbumPasswordFragment
import app.brabetix.PasswordMode
import app.ui.TransitionFragment
import app.vault2.VaultAlbum
import java.lang.ref.WeakReference

/**
 * Opening an album (or an asset in it) from a screen: an album under a locked, visible album asks
 * for that album's passcode first. The completion hears true once the album may be opened.
 */
class AlbumAccessRequest(val album: VaultAlbum) {
    var owner: WeakReference<out TransitionFragment>? = null
    var completion: ((Boolean) -> Any?)? = null

    fun start() {
        // Without a live owner screen nothing happens, and the completion is not called.
        val screen = owner?.get() ?: return
        // A null ancestor means no passcode is asked for and the completion hears true at once. A
        // passcode screen closed without a result never calls it, so it never hears false.
        val locked = album.findVisibleAncestor()
        if (locked == null) {
            completion?.invoke(true)
            return
        }
        // The passcode screen dismisses with a result only when the code was right.
        AlbumPasswordFragment(PasswordMode.checkPin, locked, null)
            .presentFadeWithListener(screen, null) { result -> if (result != null) completion?.invoke(true) }
    }
}
