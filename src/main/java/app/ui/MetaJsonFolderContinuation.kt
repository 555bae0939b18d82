/*
 * Builds a full-screen notice in code and sends its single button through a passcode check.
 * createContentView makes a white ConstraintLayout and adds the header picture first. Every other
 * view is placed against the header or the two cards, and the header is kept in anchor for
 * getAnchorView. The OK button calls confirm, which either finishes at once or first presents a
 * passcode-creation screen and waits for its fragment result. The companion's applyTheme is the
 * static step that passes the stored theme to the launcher icon.
 */
package app.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import app.passcode.PasswordFragment
import app.passcode.PasscodeMode
import app.prefs.AppPrefs
import app.ui3.Localizer
import cn.evnemex.pv.R
import com.bumptech.glide.d_2

/**
 * The theme-change notice (StartupFlow shows it over the album list while
 * shouldShowThemeChangeNotify is set): a header picture (the anchor view), the Calculator and PV
 * icons on two cards with their badges, and an OK button. Without a passcode, OK first asks for a
 * new one (the PV theme's keypad); then the notice closes, the stored theme is applied and the
 * flag cleared (ActionCallback case 6).
 */
class MetaJsonFolderContinuation : TransitionFragment() {
    /**
     * Set only in createContentView, so calling getAnchorView before the content view is built
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var anchor: ImageView

    fun getAnchorView(): View = anchor

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = ConstraintLayout(context)
        root.setBackgroundColor(Color.WHITE)
        // The header gets a generated id before anything refers to it, because the cards' top and
        // bottom constraints below use anchor.id.
        anchor = ImageView(context).apply { id = View.generateViewId(); setImageResource(R.drawable.ic_importantnotice) }
        root.addView(anchor)
        d_2.x(anchor).makeConstraints(ActionLambda(6))
        // Each logo becomes a card holding its icon inside an inner ConstraintLayout. The second
        // logo's icon is placed by ActionLambda 8 and the first's by 7. The cards are added to
        // root here but get their layout params only in the loop below.
        val cards = listOf(R.drawable.themes_calculator_logo, R.drawable.themes_pv_logo).map { logo ->
            val box = ConstraintLayout(context)
            val icon = ImageView(context).apply { id = View.generateViewId(); setImageResource(logo) }
            box.addView(icon)
            d_2.x(icon).makeConstraints(ActionLambda(if (logo == R.drawable.themes_pv_logo) 8 else 7))
            CardView(context).apply { id = View.generateViewId(); addView(box); root.addView(this) }
        }
        // The two cards side by side, centred on the header.
        for ((i, card) in cards.withIndex()) {
            // Both cards must exist before this loop, because card 0's end is tied to card 1's id.
            // The parent, card 0, card 1, parent chain spreads them across the width. Each is 30%
            // of the parent wide and square, so on a 1080 px root each card is 324 by 324 px,
            // centred vertically on the header.
            card.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                dimensionRatio = "1"
                matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
                matchConstraintPercentWidth = 0.3f
                topToTop = anchor.id
                bottomToBottom = anchor.id
                if (i == 0) startToStart = ConstraintLayout.LayoutParams.PARENT_ID else startToEnd = cards[0].id
                if (i == 1) endToEnd = ConstraintLayout.LayoutParams.PARENT_ID else endToStart = cards[1].id
            }
        }
        // The up arrow is turned a quarter-turn clockwise and placed against both cards by
        // CardViewAction kind 0; the badge below uses kind 1 with the same cards.
        val arrow = ImageView(context).apply { setImageResource(R.drawable.arrowup); rotation = 90f }
        root.addView(arrow)
        d_2.x(arrow).makeConstraints(CardViewAction(cards[0], cards[1], 0))
        val badge = TextView(context).apply { text = Localizer.localize("NEW"); textSize = 8f; gravity = Gravity.CENTER }
        root.addView(badge)
        d_2.x(badge).makeConstraints(CardViewAction(cards[0], cards[1], 1))
        // The message and the OK button stack in one centred vertical column, which ActionLambda2
        // kind 2 places.
        val body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER }
        root.addView(body)
        d_2.x(body).makeConstraints(ActionLambda2(2, this))
        body.addView(TextView(context).apply { text = Localizer.localize("The app icon has changed"); textSize = 20f; gravity = Gravity.CENTER })
        body.addView(Button(context).apply { text = Localizer.localize("OK"); setOnClickListener { confirm() } })
        return root
    }

    /**
     * With a passcode already stored, DispatchTask 0 runs the closing step straight away.
     * Otherwise a passcode-creation screen is presented, and its result under
     * "PASSWORD_FRAGMENT_RESULT_KEY" goes with key and bundle to CallbackLambda 1, which also
     * holds that screen.
     */
    private fun confirm() {
        if (AppPrefs.getRealPasscode() != null) {
            DispatchTask(0, this).invoke()
            return
        }
        val passwordFragment = PasswordFragment.newPasswordFragment(PasscodeMode.Create, false, false, true)
        TransitionFragment.presentFragment(this, passwordFragment)
        val onResult = CallbackLambda(1, this, passwordFragment)
        setFragmentResultListener("PASSWORD_FRAGMENT_RESULT_KEY") { key, bundle -> onResult.invoke(key, bundle) }
    }

    companion object {
        // Read by the notice's lambdas (ActionLambda 6-8, ActionLambda2 2, CardViewAction).
        @JvmField val DEFAULT_STATE = 0
        @JvmField val DEFAULT_STYLE = 0
        @JvmField val classInit = 0

        /** Applies the stored theme's launcher icon (and its short-name choice). */
        @JvmStatic
        fun applyTheme() {
            // The short-name choice is false when "show_short_app_name" was never stored.
            com.bumptech.glide.AppContext.setLauncherIcon(AppPrefs.getTheme(), AppPrefs.prefs.getBoolean("show_short_app_name", false))
        }
    }
}
