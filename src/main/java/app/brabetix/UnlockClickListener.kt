/*
 * Handles clicks for a passcode screen, with kind choosing the action. Kinds 0 and 2 send keys to
 * the PasscodeView: kind 0 sends the button's tag text and kind 2 sends "d". The other kinds act
 * on the view's delegate, cast to AlbumPasswordDialog, and do nothing when the delegate is null.
 * Any kind above 6 falls to the else branch.
 */
package app.brabetix

import android.view.View
import app.ui3.Localizer
import cn.evnemex.pv.utilities.UIButton

class UnlockClickListener(val presenter: PasscodeView, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                presenter.onKeyPress((view as UIButton).tag.toString())
            }

            1 -> {
                val thisRef = presenter.delegate
                if (thisRef != null) {
                    val presentingAlbum = thisRef as AlbumPasswordDialog
                    // Closing dismisses the dialog with an AlbumPasswordClosed result that carries
                    // the dialog's own album.
                    presentingAlbum.dismissWithResult(
                        PasswordResult(
                            PasswordResultType.AlbumPasswordClosed, presentingAlbum.album
                        )
                    )
                }
            }

            2 -> {
                presenter.onKeyPress("d")
            }

            3 -> {
                val password = presenter.delegate
                if (password != null) {
                    (password as AlbumPasswordDialog).requestUnlockCode()
                }
            }

            4 -> {
                val thisRef = presenter.delegate
                if (thisRef != null) {
                    val presentingAlbum = thisRef as AlbumPasswordDialog
                    // When no unlock is in progress, it shows the spam folder hint and switches to
                    // didNotGetUnlockCode. During an unlock, it moves to tryAgainLater and starts
                    // the resend countdown instead.
                    if (!presentingAlbum.unlocking) {
                        presentingAlbum.passwordView.subtitle =
                            Localizer.localized("Check out the spam/junk folder, the email may be there.")
                        presentingAlbum.passwordView.state = UnlockState.didNotGetUnlockCode

                    } else {
                        presentingAlbum.passwordView.state = UnlockState.tryAgainLater
                        presentingAlbum.showResendCountdown()
                    }
                }
            }

            5 -> {
                // Kinds 3, 5 and 6 all request a new unlock code.
                val thisRef = presenter.delegate
                if (thisRef != null) {
                    (thisRef as AlbumPasswordDialog).requestUnlockCode()
                }
            }

            6 -> {
                val thisRef = presenter.delegate
                if (thisRef != null) {
                    (thisRef as AlbumPasswordDialog).requestUnlockCode()
                }
            }

            else -> {
                val thisRef = presenter.delegate
                if (thisRef != null) {
                    val presentingAlbum = thisRef as AlbumPasswordDialog
                    // The sent message is shown before the view switches to the code entry state.
                    presentingAlbum.showCodeSentMessage()
                    presentingAlbum.passwordView.state = UnlockState.inputUnlockCode
                }
            }
        }
    }
}
