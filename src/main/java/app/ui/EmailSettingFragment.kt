/*
 * Collects an email address, checks its format, asks for a verification code to be sent to it,
 * then takes the code the user types and starts its verification. uiState chooses the step:
 * updateUi shows the email field and submit button for Email, or the code view for
 * VerificationCode, with a message picked from productId, isRestore and email. All views are bound
 * in onCreateView, so setCurrentItem2, updateUi and the click handlers may only run after it.
 * onSaveInstanceState writes the step, address and purchase context; onCreateView reads three of
 * them back and onViewStateRestored reads all six and redraws. Sending and verifying are handed to
 * presentFade together with the loading alert, as VerifyEmailJob and VaultTaskContinuation.
 */
package app.ui

import androidx.fragment.app.clearFragmentResultListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import app.billing.MembershipProduct
import app.media.TaggedDelegate
import app.prefs.AppPrefs
import app.ui3.Localizer
import app.ui3.UiColor
import app.ui3.hideKeyboard
import app.ui3.setTextColorWithTag
import app.ui3.showKeyboard
import app.ui3.toSafeString
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import cn.evnemex.pv.R
import cn.evnemex.pv.commonui.PureCodeVerificationCodeView
import listeners.TokenStore
import app.util.MathUtils
import kotlinx.coroutines.launch
import views.ViewLookup
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * A portrait-only screen; its state lives in the public fields below, which the host fills in
 * before the view is created.
 */
@SuppressLint("SetTextI18n")
class EmailSettingFragment : SystemUiFragment() {
    override fun getOrientationMode(): OrientationMode {
        return OrientationMode.portrait
    }

    /**
     * Keeps the item and pads the root's top by the item's top inset, converted by MathUtils.toPx,
     * so allView must already be bound.
     */
    override fun setCurrentItem2(t: TaggedDelegate) {
        currentItem = t
        val prevent = MathUtils.toPx(t.getTopInset())
        MathUtils.setPadding(allView, 0, prevent, 0, 0)
    }

    /**
     * When true the close button is hidden and skip stays; when false skip is hidden and close
     * stays.
     */
    @JvmField
    var isLanding: Boolean = false
    lateinit var allView: ConstraintLayout
    lateinit var titleLabel: TextView
    lateinit var button_close: ImageButton
    lateinit var button_skip: Button
    lateinit var verification_code_view: PureCodeVerificationCodeView
    lateinit var button_submit: Button
    lateinit var emailTextField: EditText
    lateinit var membershipLabel: TextView
    lateinit var message: TextView

    /**
     * Only set when the parent fragment is a LandingFragment; otherwise it stays uninitialised and
     * reading it throws.
     */
    lateinit var landingFragmentRef: WeakReference<LandingFragment>

    /**
     * Email shows the address form; any other value shows the code input.
     */
    @JvmField
    var uiState: LoginMethod = LoginMethod.Email

    /**
     * The address the code is sent to; written from the field in submitEmail, shown by updateUi
     * and kept across recreation.
     */
    @JvmField
    var email: String? = null
    /**
     * When set, it replaces the field's text after a valid submit and the field is locked.
     */
    @JvmField
    var suggestedEmail: String? = null
    /**
     * A non-null value switches the title to Register/Login and fills membershipLabel.
     */
    @JvmField var membershipText: String? = null
    /**
     * Null, one of the four private cloud product ids, or any other id each select a different
     * message in updateUi.
     */
    @JvmField var productId: String? = null

    @JvmField var isRestore: Boolean = false

    /**
     * Either clears the stored recovery address, or validates the typed one and starts sending a
     * code to it.
     */
    fun submitEmail() {
        // Clearing happens only on the recovery screen (its title is the one onViewCreated sets
        // when there is no membership context), with a stored address and an empty field.
        if (titleLabel.text == Localizer.localize("Passcode Recovery Email")
            && app.prefs.AppPrefs.getEmailAddressOrEmpty().isNotEmpty()
            && emailTextField.text.toString().isEmpty()
        ) {
            // Stores an empty string under email_address instead of removing the key.
            AppPrefs.preferences.edit().putString("email_address", "").apply()

            val alert = AlertViewController(null, Localizer.localize("Passcode recovery email is cleared"))
            alert.addAction(
                ButtonConfig(
                    Localizer.localize("OK"),
                    ButtonVariant.FILLED,
                    true,
                    AlbumCounts(this,5)
                ),
            )
            alert.showSuccessIcon()
            alert.presentFade(this, null)
            return
        }

        val script = emailTextField.text.toString()
        val emailPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"
        val emailMatcher = Pattern.compile(emailPattern).matcher(script)
        var isEmailFormat = emailMatcher.matches()

        // An invalid address only shows a failure alert; email and uiState are left as they were.
        if (!isEmailFormat) {

            val alert = AlertViewController("Invalid email address".toSafeString("Invalid email address"), null)
            alert.showFailureIcon()
            alert.addAction(
                ButtonConfig(
                    "OK".toSafeString("OK"),
                    ButtonVariant.FILLED,
                    true,
                    null
                ),
            )
            alert.presentFade(this, null)

            return
        }
        hideKeyboard()

        // The typed address is captured before any suggestion replaces the field, so the code goes
        // to what the user entered.
        email = emailTextField.text.toString()

        val suggestedEmail = this.suggestedEmail
        if (suggestedEmail != null) {
            // The field is disabled and shown in the shade colour, so the suggestion can be seen
            // but not edited.
            this.emailTextField.isEnabled = false
            this.emailTextField.text.clear()
            this.emailTextField.text.append(suggestedEmail)
            setTextColorWithTag(this.emailTextField, UiColor.hsuvShadeLum3)
        }

        val email5 = this.email
        if (email5 != null && email5.isNotEmpty()) {
            val alert = AlertViewController()
            // The localized template is formatted with the address as its one argument.
            val text = String.format(
                Localizer.localize("Sending verification code to xxx"),
                email5
            )
            alert.setSubtitle(text)
            alert.showLoadingIfNeeded()
            // The loading alert is passed along with VerifyEmailJob, which takes this fragment and
            // that alert.
            alert.presentFade(this, VerifyEmailJob(this, alert, 0))
        }
    }

    /**
     * Redraws from the fields alone, so it can be called again after any of them change, as
     * onViewStateRestored does.
     */
    fun updateUi() {
        emailTextField
        var emailTextField = this.emailTextField
        // The field shows email, or is emptied when email is null.
        emailTextField.setText(email ?: "")

        if (isLanding == true) {
            button_close.visibility = View.GONE
        } else {
            button_skip.visibility = View.GONE
        }

        // INVISIBLE rather than GONE keeps both the field and the code view in the layout, so
        // switching steps does not shift the other views.
        if (uiState == LoginMethod.Email) {
            var msg : String;
            var pid : String? = productId;
            // Without a product id the text depends only on isRestore: restoring asks to log in,
            // otherwise it explains the recovery address.
            if (pid == null) {
                if (isRestore) {
                    msg = Localizer.localize("Login to restore the purchased membership");
                } else {
                    msg = Localizer.localize("Your passcode can be sent to this address in case you forget it");
                }
            } else if (pid == MembershipProduct.privateCloudOnlySVipProduct.rawValue
                || pid == MembershipProduct.privateCloudOnlyVipProduct.rawValue
                || pid == MembershipProduct.privateCloudVipProduct.rawValue
                || pid == MembershipProduct.privateCloudSVipProduct.rawValue) {
                // Any of the four private cloud products gets the backup and sync text; every
                // other id gets the membership restore text.
                msg = Localizer.localize("This account will enable you to backup and sync your photos from any of your iOS/Android devices");
            } else {
                msg = Localizer.localize("This account will enable you to restore membership on any of your iOS/Android devices")
            }
            message.setText(msg);

            emailTextField.visibility = View.VISIBLE
            verification_code_view.visibility = View.INVISIBLE
            button_submit.visibility = View.VISIBLE
        } else {

            // In the code step a null email is shown as the literal text "null".
            val s = Localizer.localize("We have sent a verification code to xxx, please check your email and input the verification code.")
            message.text = String.format(s, email ?: "null")

            emailTextField.visibility = View.INVISIBLE
            verification_code_view.visibility = View.VISIBLE
            button_submit.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows a loading alert and hands the typed code and that alert to VaultTaskContinuation
     * through presentFade.
     */
    fun verifyCode(verificationCode: String) {
        val alert = AlertViewController()
        alert.setSubtitle(Localizer.localize("Verifying..."))
        alert.showLoadingIfNeeded()
        alert.presentFade(this, VaultTaskContinuation(this, verificationCode,alert, 0))
    }

    /**
     * All three constants are 0.
     */
    companion object {
        const val INITIAL_FLAG = 0
        const val EMAIL_FLAGS = 0
        const val companionId = 0
    }

    /**
     * Inflates the layout, binds every required view to its field, and throws NullPointerException
     * naming the resource of the first one missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Restores state before the views are inflated; the UI is refreshed once they are bound.
        if (savedInstanceState != null) {
            isLanding = savedInstanceState.getBoolean("EMAIL_SETTING_FRAGMENT_KEY_IS_LANDING")
            // Any stored value other than Email's number, including a missing key, restores the
            // VerificationCode step.
            val uiStateInt = savedInstanceState.getInt("EMAIL_SETTING_FRAGMENT_KEY_UI_STATE")
            val targetState = LoginMethod.Email
            uiState = if (uiStateInt == targetState.intValue()) {
                targetState
            } else {
                LoginMethod.VerificationCode
            }
            email = savedInstanceState.getString("EMAIL_SETTING_FRAGMENT_KEY_EMAIL")
        }

        // The parent is held weakly, so this fragment does not keep it alive.
        if (getParentFragment() is LandingFragment) {
            landingFragmentRef = WeakReference(getParentFragment() as LandingFragment)
        }

        val view = inflater.inflate(R.layout.fragment_email_setting, container, false)
        val rootView = view as ConstraintLayout
        val buttonClose = ViewLookup.findChild(view, R.id.button_close) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_close))
        val buttonSkip = ViewLookup.findChild(view, R.id.button_skip) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_skip))
        val buttonSubmit = ViewLookup.findChild(view, R.id.button_submit) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_submit))
        val emailEditText = ViewLookup.findChild(view, R.id.email_edit_text) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.email_edit_text))
        // The illustration is only checked for presence; it is not kept in a field.
        ViewLookup.findChild(view, R.id.illustration) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.illustration))
        val membershipLabel = ViewLookup.findChild(view, R.id.membershipLabel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.membershipLabel))
        val messageTextView = ViewLookup.findChild(view, R.id.message) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.message))
        val titleTextView = ViewLookup.findChild(view, R.id.title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        val verificationCodeView =
            ViewLookup.findChild(view, R.id.verification_code_view) as PureCodeVerificationCodeView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.verification_code_view))
        this.allView = rootView
        this.titleLabel = titleTextView
        this.button_close = buttonClose
        this.button_skip = buttonSkip
        this.verification_code_view = verificationCodeView
        this.button_submit = buttonSubmit
        this.emailTextField = emailEditText
        this.membershipLabel = membershipLabel
        this.message = messageTextView
        // Only a restored fragment redraws here; a new one is drawn at the end of onViewCreated.
        if (savedInstanceState != null) {
            updateUi()
        }
        return rootView
    }

    /**
     * The six keys must match the names read back in onCreateView and onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("EMAIL_SETTING_FRAGMENT_KEY_IS_LANDING", isLanding)
        outState.putInt("EMAIL_SETTING_FRAGMENT_KEY_UI_STATE", uiState.intValue())
        outState.putString("EMAIL_SETTING_FRAGMENT_KEY_EMAIL", email)
        outState.putString("EMAIL_SETTING_FRAGMENT_KEY_MEMBERSHIP_STRING", membershipText)
        outState.putString("EMAIL_SETTING_FRAGMENT_KEY_PRODUCT_ID", productId)
        outState.putBoolean("EMAIL_SETTING_FRAGMENT_KEY_IS_RESTORE", isRestore)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes any listener registered under this key, so it is not called for a fragment that
        // is gone.
        this.clearFragmentResultListener("REVOKE_DEVICE_FRAGMENT_RESULT_KEY")
    }

    /**
     * Focus is cleared and the keyboard hidden before super, while the views still exist.
     */
    override fun onDestroyView() {
        emailTextField.clearFocus()
        hideKeyboard()
        super.onDestroyView()
    }

    /**
     * Wires listeners, sets the title and texts, draws the UI, and may start the revoked-session
     * task.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        allView.viewTreeObserver.addOnGlobalLayoutListener(
            ColorPickerBinder(0, this)
        )

        titleLabel.typeface = FontWeight.Medium.typeface

        // Clears any result left under this key in the parent's manager, so a result from an
        // earlier screen is not read as this one's.
        val contextFragmentManager = getParentFragmentManager()

        contextFragmentManager.clearFragmentResult(
            "EMAIL_SETTING_FRAGMENT_RESULT_KEY"
        )

        // Close, skip and submit share one listener class and are told apart by the index 0, 1 or
        // 2.
        button_close.setOnClickListener(
            EmailSettingClickListener(
                this,
                0
            )
        )

        button_skip.setOnClickListener(
            EmailSettingClickListener(
                this,
                1
            )
        )

        button_submit.setOnClickListener(
            EmailSettingClickListener(
                this,
                2
            )
        )

        // A completed code from the code view goes to TokenStore with index 1.
        verification_code_view.setOnInputVerificationCodeListener(
            TokenStore(
                1,
                this
            )
        )

        // The field starts with the stored address, focused and with the keyboard up.
        emailTextField.setText(AppPrefs.getEmailAddressOrEmpty())
        emailTextField.requestFocus()
        emailTextField.showKeyboard()

        emailTextField.setOnEditorActionListener(EditorActionHandler(0,this))
        val title: String
        // Membership text or restore mode makes this a login screen; otherwise it is the recovery
        // address screen that submitEmail's clearing case looks for.
        if (membershipText != null || isRestore) {
            title = Localizer.localize("Register/Login")
            // Newlines are turned into spaces so the label shows the text on one line; with no
            // membership text the label gets null.
            val attributedString = membershipText?.replace("\n", " ")
            membershipLabel.setText(attributedString)
        } else {
            title = Localizer.localize("Passcode Recovery Email")
        }

        titleLabel.setText(title)
        button_skip.setText(Localizer.localize("Skip"))
        emailTextField.hint = Localizer.localize("email address")
        button_submit.setText(Localizer.localize("Submit"))

        // update ui
        updateUi()

        // Only for purchase or restore: when there is no JWT but a revoked one is stored, a
        // waiting alert is shown and EmailSettingTask (index 2) is launched on the main scope.
        if (productId != null || isRestore) {
            val jwtToken = app.prefs.AppPrefs.getJwtToken()
            if (jwtToken == null) {
                val revokedJwt = AppPrefs.preferences.getString("SETTING_REVOKED_JWT", null as String?)
                if (revokedJwt != null) {
                    hideKeyboard()

                    AlertViewController().let { alert ->
                        val waitingMessage = Localizer.localize("Waiting ...")
                        alert.setSubtitle(waitingMessage)
                        alert.showLoadingIfNeeded()
                        // The task object is cast to the suspend block type launch expects.
                        kotlinx.coroutines.MainScope().launch(
                            block = EmailSettingTask(
                                this,
                                alert,
                                null,
                                2
                            ) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs after onViewCreated, so it restores all six values and redraws, replacing the UI drawn
     * there with the three values onCreateView had.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            isLanding = savedInstanceState.getBoolean("EMAIL_SETTING_FRAGMENT_KEY_IS_LANDING")
            val uiStateInt = savedInstanceState.getInt("EMAIL_SETTING_FRAGMENT_KEY_UI_STATE")
            val targetState = LoginMethod.Email
            uiState = if (uiStateInt == targetState.intValue()) {
                targetState
            } else {
                LoginMethod.VerificationCode
            }

            email = savedInstanceState.getString("EMAIL_SETTING_FRAGMENT_KEY_EMAIL")

            // membershipText, productId and isRestore are read back only here, not in
            // onCreateView.
            membershipText = savedInstanceState.getString("EMAIL_SETTING_FRAGMENT_KEY_MEMBERSHIP_STRING")
            productId = savedInstanceState.getString("EMAIL_SETTING_FRAGMENT_KEY_PRODUCT_ID")
            isRestore = savedInstanceState.getBoolean("EMAIL_SETTING_FRAGMENT_KEY_IS_RESTORE")

            updateUi()
        }
    }
}
