/*
 * Runs the onboarding pages in a ViewPager2, chosen from the step types in an OnboardingState read
 * from saved state or arguments. onViewCreated turns the steps into Function0 page factories in a
 * fixed order. It calls each factory once to fill fragments, and adds a matching false entry to
 * selectedFlags. pageItems, fragments and selectedFlags are kept index-aligned. Each done callback
 * ends in moveToNextPage. That method advances the pager, or on the last page opens the album and
 * sometimes the lock screen.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.belbevel.EduQuestionPage
import app.prefs.realPasscode
import app.prefs.setCurrentItemAnimated
import app.ui3.getDatePref
import app.ui3.logAnalyticsEvent
import app.ui3.logDebug
import cn.evnemex.pv.databinding.FragmentLandingBinding

class LandingFragment : SystemUiFragment() {

    override fun getOrientationMode(): OrientationMode =
        OrientationMode.portrait
    override fun getStatusBarStyle(): StatusBarStyle = StatusBarStyle.LightContent
    /**
     * Back presses are ignored while the landing flow is shown.
     */
    override fun onBackPressed(){}

    lateinit var viewpager: ViewPager2
    lateinit var params: OnboardingState
    @JvmField
    val fragments = arrayListOf<Fragment>()
    @JvmField
    val selectedFlags = arrayListOf<Boolean>()
    @JvmField
    val pageItems = ArrayList<Function0<*>>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLandingBinding.inflate(inflater, container, false)
        viewpager = binding.viewpager
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The saved bundle takes precedence over the arguments; if neither has the state, the !!
        // throws.
        params =
            savedInstanceState?.getParcelable<OnboardingState>("LANDING_FRAGMENT_PARAM")
                ?: requireArguments().getParcelable<OnboardingState>("LANDING_FRAGMENT_PARAM")!!

        // These checks fix the page order: Welcome, Password, UserEmail, then the data-education
        // block. The order inside stepTypes does not matter, and each step adds its pages once.
        if (params.stepTypes.contains(LandingStep.Welcome)) {
            pageItems += ActionCallback(1)
        }
        if (params.stepTypes.contains(LandingStep.Password)) {
            pageItems += ActionCallback(2)
        }
        if (params.stepTypes.contains(LandingStep.UserEmail)) {
            pageItems += ActionCallback(3)
        }
        if (params.stepTypes.contains(LandingStep.dataEdu)) {
            val source = if (params.isPostPassword) "post_password" else "onboarding"
            // The event counts as a reminder when a completion date is already stored.
            val isReminder = getDatePref(AppPrefs.prefs, "SETTING_DATA_EDU_COMPLETED_AT") != null
            logAnalyticsEvent("data_edu_shown", mapOf(
                "source" to source, "is_reminder" to if (isReminder) "yes" else "no"))
            pageItems += Dismissible(this, 0)
            // One page per question, placed between the two Dismissible pages; three questions
            // make a five-page block.
            pageItems += (EduQuestionPage.lazyInstance.value as List<*>).map { MultiActionTask(2, it, this) }
            pageItems += Dismissible(this, 1)
        }

        // Each factory runs once here, so index i in fragments, selectedFlags and pageItems refers
        // to the same page.
        pageItems.forEach {
            fragments += it() as Fragment
            selectedFlags += false
        }

        viewpager.adapter = LandingPagerAdapter(this)
        // With any step present, swiping is turned off and pages change only through
        // moveToNextPage.
        if (params.stepTypes.size > 0) {
            viewpager.isUserInputEnabled = false
        }
    }

    fun moveToNextPage() {
        // Example: with 4 pages and the current page at 2, the pager animates to 3 over 500 ms.
        // Called again on page 3, the method falls through and ends the flow.
        if (viewpager.currentItem < (viewpager.adapter!!.itemCount - 1)){
            setCurrentItemAnimated(viewpager, viewpager.currentItem + 1, 500L)
            return
        }
        // Last page reached: leave the landing flow.
        val mainActivity = requireActivity() as MainActivity
        val passwordHandled = params.stepTypes.contains(LandingStep.Password) || params.isPostPassword
        val passcodeMissing = realPasscode == null
        if (passcodeMissing) {
            logDebug("MainActivity", "AppDelegate: onLandingDone, has password")
        } else {
            logDebug("MainActivity", "AppDelegate: onLandingDone, has no password")
        }
        // The album is shown on both paths; the lock screen is added only when a passcode exists
        // and the password was handled by neither this flow nor a prior step.
        if (!passcodeMissing && !passwordHandled) {
            logDebug("MainActivity", "AppDelegate: onLandingDone, launch password")
            mainActivity.showAlbumFragment()
            MainActivity.showLockScreen()
        } else {
            logDebug("MainActivity", "AppDelegate: onLandingDone, launch normal")
            mainActivity.showAlbumFragment()
        }
    }

    /** A page is done (intro, question, e-mail skip, closing page): the next page, or the flow ends after the last. */
    fun onLandingDone() {
        moveToNextPage()
    }

    fun onEmailDone() {
        AppPrefs.prefs.edit().putBoolean("landing_email_done", true).apply()
        moveToNextPage()
    }

    /**
     * The flag is written before the pages are changed and the pager advances.
     */
    fun onPasswordDone() {
        AppPrefs.prefs.edit().putBoolean("landing_password_done", true).apply()
        if (realPasscode == null) {
            // With no passcode set, the e-mail page is removed at the same index from all three
            // lists so they stay aligned. The adapter is then refreshed before the pager moves on.
            val index = fragments.indexOfFirst { it is EmailSettingFragment }
            if (index != -1) {
                fragments.removeAt(index)
                pageItems.removeAt(index)
                selectedFlags.removeAt(index)
            }

            viewpager.adapter?.notifyDataSetChanged()
        }
        moveToNextPage()
    }

    companion object {
        // Class markers its lambdas read.
        const val DEFAULT_INDEX = 0
        const val companionId = 0
    }
}
