/*
 * Passes the complete code to the e-mail settings screen when kind is 1; with any other kind the
 * filled code is ignored.
 */
package listeners

import app.ui.EmailSettingFragment
import cn.evnemex.pv.commonui.PureCodeVerificationCodeView

/** Kind 1: the e-mail screen's code boxes are full; the typed code goes to the screen to be checked. */
class TokenStore(private val kind: Int, private val target: Any) : PureCodeVerificationCodeView.OnInputVerificationCodeListener {
    override fun onInputVerificationCode(code: String) {
        when (kind) {
            1 -> (target as EmailSettingFragment).verifyCode(code)
        }
    }
}
