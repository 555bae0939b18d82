/*
 * Builds the first onboarding page in code. It shows a full-screen background image, a title and
 * subtitle, and a white rounded card holding Decline and Agree buttons, a consent checkbox with a
 * linked policy line, and a 1×1 WebView. Decline closes the activity's task. Agree records a
 * preference flag and asks the parent LandingFragment, held weakly from createContentView, to move
 * to its next page. Checking the box while policyAccepted is false shows a persistent Balloon tip
 * anchored to tips_align_helper above Agree; onPasscodeResult is the only writer of that flag.
 */
package app.onboarding

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.content.ContextCompat
import app.editor2.createLayout
import app.util.MathUtils
import app.passcode.PasscodeCallback
import app.ui.LandingFragment
import app.ui.OrientationMode
import app.ui.StatusBarStyle
import app.ui2.AssetPageFragment
import app.ui2.AssetPageView
import app.ui3.Level2
import app.ui3.CroppedBitmap
import app.ui3.FloatOffset
import app.ui3.FontWeight
import app.ui3.Localizer
import app.ui3.UiColor
import app.ui3.addViewDetached
import app.ui3.applyFont
import app.ui3.ensureViewId
import app.ui3.getOrCreateGradientDrawable
import app.ui3.setBackgroundTint
import app.ui3.setTextColorWithTag
import app.ui3.setTextShadow
import app.ui3.wrapInHolder

import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIImageView

import com.bumptech.glide.AppContext
import com.bumptech.glide.d_2

import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAlign
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec



import java.lang.ref.WeakReference

class LandingWelcomeFragment : AssetPageFragment(), PasscodeCallback {

    /**
     * Set in createContentView from parentFragment; because it is weak and nullable, agree()
     * quietly does nothing if the parent is gone or this was never set.
     */
    private var landingFragment: WeakReference<LandingFragment>? = null

    lateinit var text_title: TextView
    lateinit var text_subtitle: TextView
    lateinit var button_set_password: UIButton
    lateinit var checkbox: CheckBox
    lateinit var text_policy: TextView
    lateinit var contentView: ConstraintLayout
    lateinit var tips_align_helper: View

    /**
     * Starts false and follows each onPasscodeResult call, so a later incorrect result sets it
     * back to false.
     */
    private var policyAccepted = false

    @JvmField var tipBalloon: Balloon? = null

    private val themeStyle = StatusBarStyle.LightContent

    override fun onPasscodeResult(correct: Boolean) {
        policyAccepted = correct
    }

    override fun getStatusBarStyle(): StatusBarStyle {
        return themeStyle
    }

    override fun getOrientationMode(): OrientationMode {
        return OrientationMode.portrait
    }

    /**
     * Returns true only after the last onPasscodeResult reported a correct passcode.
     */
    override fun isLocked(): Boolean {
        return policyAccepted
    }

    override fun onAssetViewCreated(
        assetPageView: AssetPageView,
        context: Context,
        savedInstanceState: Bundle?
    ) {
        // Background image uses a centre crop, and its block asks for every edge to match the
        // parent.
        val imageView = UIImageView(
            context, CroppedBitmap(R.drawable.welcome_background)
        )
        assetPageView.addViewDetached(imageView)
        d_2.x(imageView).z { make ->
            make.edges.equalToSuperview()
        }
        imageView.setContentMode(Level2.largeImageCenterCrop)

        val titleView = TextView(context)
        titleView.ensureViewId()
        text_title = titleView
        assetPageView.addViewDetached(text_title)
        text_title.gravity = Gravity.CENTER_HORIZONTAL
        // Title spans the parent's full width with centred text, its top 80dp below the parent's
        // top.
        d_2.x(text_title).z { make ->
            make.left.equalToSuperview()
            make.right.equalToSuperview()
            make.top.equalToSuperview().offset(MathUtils.dp(80.0f))
        }
        text_title.setTextColorWithTag(UiColor.white)
        text_title.applyFont(Localizer.font(24, FontWeight.BOLD))
        // Calling setTextSize after applyFont makes 24sp the final text size whatever the font
        // object carried.
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f)
        text_title.setTextShadow(FloatOffset(0, 0), 0.5, 6)

        val subtitleView = TextView(context)
        subtitleView.ensureViewId()
        text_subtitle = subtitleView
        assetPageView.addViewDetached(text_subtitle)
        text_subtitle.gravity = Gravity.CENTER_HORIZONTAL
        d_2.x(text_subtitle).z { make ->
            make.left.equalToSuperview()
            make.right.equalToSuperview()
            // Subtitle hangs 15dp below the title's bottom, with the same full-width centring.
            make.top.equalTo(text_title.bottomAnchor).offset(MathUtils.dp(15.0f))
        }
        text_subtitle.setTextColorWithTag(UiColor.white)
        text_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        text_subtitle.setTextShadow(FloatOffset(0, 0), 0.5, 6)

        contentView = context.createLayout()
        assetPageView.addViewDetached(contentView)
        contentView.setBackgroundTint(UiColor.white)
        contentView.wrapInHolder().cornerRadius = MathUtils.dp(13.0f)
        // Card is inset 19dp from each side, 306 high and vertically centred, with 13dp corners
        // set through its holder.
        d_2.x(contentView).z { make ->
            make.left.equalToSuperview().offset(MathUtils.dp(19.0f))
            make.right.equalToSuperview().offset(MathUtils.dp(-19.0f))
            make.height.equalTo(306)
            make.centerY.equalToSuperview()
        }

        button_set_password = UIButton(context, app.ui3.ThemeMode.custom)
        contentView.addViewDetached(button_set_password)
        val declineButton = UIButton(context, app.ui3.ThemeMode.custom)
        contentView.addViewDetached(declineButton)

        // Agree is fixed at 124 by 40, its right edge 37dp in from the card's right and its bottom
        // 55dp up, with its left tied to Decline's right.
        d_2.x(button_set_password).z { make ->
            make.width.equalTo(124)
            make.height.equalTo(40)
            make.left.equalTo(declineButton.rightAnchor)
            make.right.equalToSuperview().offset(MathUtils.dp(-37.0f))
            make.bottom.equalToSuperview().offset(MathUtils.dp(-55.0f))
        }
        button_set_password.wrapInHolder().cornerRadius = MathUtils.dp(20.0f)
        button_set_password.setBackgroundTint(Localizer.color(R.color.colorAccent))
        button_set_password.titleLabel.setFont(Localizer.font(MathUtils.sp(16), FontWeight.MEDIUM))
        button_set_password.titleLabel.setTextColor(UiColor.white)

        // Decline mirrors Agree: 37dp in from the card's left and at the same 55dp bottom offset,
        // so the two share one row.
        d_2.x(declineButton).z { make ->
            make.width.equalTo(124)
            make.height.equalTo(40)
            make.left.equalToSuperview().offset(MathUtils.dp(37.0f))
            make.bottom.equalToSuperview().offset(MathUtils.dp(-55.0f))
        }
        declineButton.setTitle(Localizer.localize("Decline"))
        declineButton.wrapInHolder().cornerRadius = MathUtils.dp(20.0f)
        declineButton.setBackgroundTint(UiColor.white)
        val declineHolder = declineButton.wrapInHolder()
        val accentColor = Localizer.color(R.color.colorAccent)
        // Gives Decline an outlined look: a 1dp stroke on its holder's gradient drawable,
        // recoloured to the same accent colour its title uses.
        val strokeDrawable = (declineHolder.view as View).getOrCreateGradientDrawable()
        strokeDrawable.strokeWidth = 1.0f
        strokeDrawable.setStroke(MathUtils.dpToPx(1.0f), strokeDrawable.strokeColor.platformColor)
        strokeDrawable.strokeColor = accentColor
        declineButton.titleLabel.setFont(Localizer.font(MathUtils.sp(16), FontWeight.MEDIUM))
        declineButton.titleLabel.setTextColor(Localizer.color(R.color.colorAccent))

        val consentCheckBox = CheckBox(context)
        consentCheckBox.ensureViewId()
        checkbox = consentCheckBox
        contentView.addViewDetached(checkbox)
        // Tint is read through the application context rather than the page's context.
        checkbox.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(AppContext.get(), R.color.colorUrl))
        // Checkbox sits 16dp above Decline and shares its left edge.
        d_2.x(checkbox).z { make ->
            make.bottom.equalTo(declineButton.topAnchor).offset(MathUtils.dp(-16.0f))
            make.left.equalTo(declineButton.leftAnchor)
        }

        val policyView = TextView(context)
        policyView.ensureViewId()
        text_policy = policyView
        contentView.addViewDetached(text_policy)
        // Policy text is vertically centred on the checkbox, starts 11dp to its right and stops
        // 16dp short of the card's right edge.
        d_2.x(text_policy).z { make ->
            make.centerY.equalTo(checkbox)
            make.left.equalTo(checkbox.rightAnchor).offset(MathUtils.dp(11.0f))
            make.right.equalToSuperview().offset(MathUtils.dp(-16.0f))
        }
        text_policy.gravity = Gravity.LEFT
        text_policy.applyFont(Localizer.font(MathUtils.sp(12), FontWeight.REGULAR))

        val alignHelper = View(context)
        alignHelper.ensureViewId()
        tips_align_helper = alignHelper
        contentView.addViewDetached(tips_align_helper)
        // Invisible anchor that the tip balloon is shown against
        d_2.x(tips_align_helper).z { make ->
            make.left.equalToSuperview().offset(button_set_password.x + button_set_password.width / 2)
            make.right.equalToSuperview().offset(-button_set_password.x - button_set_password.width / 2)
            make.bottom.equalTo(button_set_password.topAnchor)
            make.height.equalTo(5)
        }

        val webView = WebView(context)
        webView.ensureViewId()
        contentView.addViewDetached(webView)
        d_2.x(webView).z { make ->
            make.width.equalTo(1)
            make.height.equalTo(1)
            make.left.equalToSuperview()
            make.top.equalToSuperview()
        }
        // Loads a privacy page from the app's assets into the 1×1 view at the card's top-left; the
        // localized PrivacyUrl string, passed through Localizer.toFileName, picks which asset file
        // opens.
        webView.loadUrl("file:android_asset/privacy/" + Localizer.toFileName(Localizer.localize("PrivacyUrl")))

        declineButton.setOnClickListener { decline() }
        button_set_password.setOnClickListener { agree() }

        // The localized string is a format template, and "PV" fills its placeholder.
        text_title.text = String.format(Localizer.localize("Welcome to xxx"), "PV")
        text_subtitle.text = Localizer.localize("Protect your photos and videos")
        button_set_password.setTitle(Localizer.localize("Agree"))

        text_policy.isClickable = true
        text_policy.movementMethod = LinkMovementMethod.getInstance()
        text_policy.setTextColorWithTag(UiColor("#777777"))
        // The template receives the PrivacyUrl and TermsUrl strings in that order, then is parsed
        // as HTML so its anchors become URLSpans that LinkMovementMethod makes tappable.
        val text: String = String.format(
            Localizer.localize("I have read and agree with the Privacy Policy and Terms of Use"),
            Localizer.localize("PrivacyUrl"), Localizer.localize("TermsUrl")
        )
        // API 24 and up use the flags overload with 0, which is legacy mode; older versions only
        // offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text_policy.text = Html.fromHtml(text, 0)
        } else {
            text_policy.text = Html.fromHtml(text)
        }

        val policyTextView = text_policy
        // Each URLSpan's range also gets a NoUnderlineURLSpan with the same URL, and the rebuilt
        // SpannableString is written back so the view shows it.
        val str = SpannableString(policyTextView.text)
        val spans = str.getSpans(0, str.length, URLSpan::class.java)
        for (span in spans) {
            val url = span.url
            str.setSpan(NoUnderlineURLSpan(url), str.getSpanStart(span), str.getSpanEnd(span), 0)
        }
        policyTextView.text = str

        // Only a change to checked acts: it reapplies LinkMovementMethod and, while policyAccepted
        // is false, calls authenticate(). Unchecking does nothing, and each qualifying check
        // builds a new balloon.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                text_policy.movementMethod = LinkMovementMethod.getInstance()
                if (!policyAccepted) {
                    authenticate()
                }
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws unless this page is hosted as a child of LandingFragment, so it must
        // only be added under one.
        val curLandingFragment = parentFragment as LandingFragment
        landingFragment = WeakReference(curLandingFragment)
        return super.createContentView(inflater, container, savedInstanceState)
    }

    private fun decline() {
        // Finishes the activity and also removes its task from the recent-tasks list.
        requireActivity().finishAndRemoveTask()
    }

    /** Agreeing ends the welcome page (the policy is accepted): the passcode page comes next. */
    private fun agree() {
        // apply() writes the flag asynchronously, so moveToNextPage runs without waiting for the
        // write to reach disk.
        app.prefs.AppPrefs.prefs.edit().putBoolean("landing_welcome_done", true).apply()
        landingFragment?.get()?.moveToNextPage()
    }

    private fun authenticate() {
        // The tip is tied to this fragment's lifecycle and ignores outside touches and its own
        // clicks, so it stays until that lifecycle ends or it is dismissed through tipBalloon.
        Balloon.Builder(requireContext())
            .setWidth(BalloonSizeSpec.WRAP)
            .setHeight(BalloonSizeSpec.WRAP)
            .setArrowSize(10)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setArrowPosition(0.5f)
            .setPadding(6)
            .setCornerRadius(8f)
            .setBackgroundColor(Color.parseColor("#777777"))
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setLifecycleOwner(this)
            .setDismissWhenTouchOutside(false)
            .setDismissWhenClicked(false)
            .setLayout(R.layout.tip_layout).build().apply {
                // The !! throws if tip_layout has no TextView with id tip.
                getContentView().findViewById<TextView>(R.id.tip)!!.text =
                    Localizer.localize("Please set up a passcode")
                // The tip is shown against the invisible helper above Agree, then stored in
                // tipBalloon.
                showAlign(BalloonAlign.BOTTOM, tips_align_helper)
                tipBalloon = this
            }
    }

    companion object {
        /** Read by other classes as a class touch (constraint blocks, listeners); the value is not used. */
        const val initialState = 0
    }
}
