/*
 * Supplies a fragment base class that presents, pushes and dismisses screens in three activity
 * containers, links them into navigation chains and carries results back to whoever presented
 * them. Calls such as presentFragment, pushFragment, dismiss and popFragment only queue a list
 * whose first item names the step; presentTransition and internalDismiss2 are the methods that run
 * the FragmentManager transactions and keep the activity's container lists in step. Each screen
 * listens to its own transitions, so the end of a present or dismiss runs its stored completion,
 * clears dismissing and wakes one thread waiting on LOCK. Results travel as fragment results: a
 * presenter listens on its resultKey and hands that key to the child as backResultKey, and the
 * child writes to that key when it is dismissed.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import app.album2.AlbumDetailFragment
import app.analytics.EventTracker
import app.fragments.backStackNames
import app.fragments.fragmentTag
import app.ids.IdGenerator
import logging.AppLogger
import app.ui2.ConfigRoot
import app.ui2.ToolbarFragment
import app.ids.IdentifierHelper
import app.text.concat
import app.ui3.Analytics
import app.util.AppScopes
import app.ui3.FloatOffset
import app.ui3.UiColor
import app.util.launchIn
import app.ui3.logDebug
import app.util.setBackgroundTint
import app.util.userFragments
import app.views.childrenOf
import cn.evnemex.pv.R
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Open base class that registers itself as the listener of its own enter and exit transitions.
 * Subclasses supply createContentView, the shared-element hooks and the result hooks, and inherit
 * queued presentation, dismissal and result delivery.
 */
open class TransitionFragment : Fragment(), Transition.TransitionListener {

    @JvmField
    var options: FloatOffset? = null

    /**
     * Set by presentTransition, by internalDismiss2 and by popUntilFragment. onTransitionEnd runs
     * it once and clears it, so a newer value replaces one that has not run yet.
     */
    @JvmField var completion: (() -> Unit)? = null
    /**
     * Sent as the extra of the dismissal bundle and saved with the instance state. The setter has
     * a JVM name of its own so it doesn't clash with setAdditionalDismissArg below, which also
     * writes the value into the arguments.
     */
    @set:JvmName("storeAdditionalDismissArg") var additionalDismissArg: Serializable? = null
    @JvmField
    var pending = false
    /**
     * Set by presentFade and presentFadeWithListener before the screen is presented. onViewCreated
     * then tints the root view with DIM at 0.6 alpha.
     */
    var blurBackground = false

    // Marker to prevent issue with additional dismiss call.
    var dismissing = false

    /**
     * Holds the launcher's exit transition as it was before presentTransition swaps in the
     * shared-element fade.
     */
    var savedExitTransition: Any? = null
    /**
     * When set, dismissInternal hands the result to this callback and sends no fragment result.
     * presentWithListener sets it, and dismissSelf clears it before a pop.
     */
    @JvmField var pendingPresentation: ((Any?) -> Unit)? = null
    /**
     * The presenter's resultKey, received through the arguments under "backResultKey". It stays
     * empty until restoreArguments finds it, and dismissInternal sends the result under this key.
     */
    var backResultKey: String = ""
    /**
     * Unique per instance: a fresh IdGenerator id joined with the literal prefix. Children receive
     * this key as their backResultKey, and restoreArguments puts the saved key back after
     * recreation, so children still reach the same listener.
     */
    var resultKey = IdGenerator.nextId().concat("COMMONRESULT_KEY_")

    /**
     * onViewCreated adds one requestLayout runnable on each call, so a view created twice leaves
     * two entries here.
     */
    val viewStateListeners = ArrayList<Runnable>() //called on viewcreated

    @JvmField
    val attachListener = ColorPickerBinder(2, this)

    /**
     * Entry point of the result chain, called by the listener registered in onViewCreated with the
     * child's class name, its result and its additionalDismissArg. Each of the three hooks
     * forwards to the next by default, so overriding any one of them stops the calls after it.
     */
    open fun onFragmentResult(
        fragmentClassName: String,
        payload: Serializable?,
        extra: Serializable?,
    ) = onChildControllerDismissed(fragmentClassName, payload, extra)

    /** The same hook under the names the screens override: a child screen was dismissed with a result. */
    open fun onChildControllerDismissed(fragmentClassName: String, result: Serializable?, extra: Serializable?) =
        onChildFragmentResult(fragmentClassName, result, extra)

    /**
     * Does nothing by default, so results from children are dropped unless a subclass overrides
     * one of the three hooks.
     */
    open fun onChildFragmentResult(fragmentClassName: String, result: Serializable?, extra: Serializable?) {
    }

    /** Runs when this screen's present or dismiss transition has ended. */
    open fun transitionDidEnd() {
    }

    /** The screen's name for analytics and logs. */
    open fun screenName(): String = javaClass.simpleName

    /**
     * presentInternal uses this when the caller passes no type. pushFragment passes SlideLeft and
     * ignores it.
     */
    open fun getDefaultTransitionStyle(): TransitionType {
        return TransitionType.SlideUp
    }

    /**
     * Returns the direct children of getContentView(), or an empty list when the subclass gives no
     * content view.
     */
    open fun getViewChildren(): List<View> {
        return getContentView()?.childrenOf ?: emptyList()
    }

    /**
     * presentTransition sets up a shared-element transition only when this name and the launcher's
     * getSharedElementView() are both non-null.
     */
    open fun getSharedElementName(): String? = null
    open fun getContentView(): View? = null

    /**
     * A presented screen points to itself here, and a pushed screen copies its launcher's root, so
     * every screen pushed onto one presentation shares the same value. Being weak, these links
     * don't keep a removed screen in memory.
     */
    @JvmField
    var navigationRoot: WeakReference<TransitionFragment>? = null
    /**
     * Set on a root to the screen presented over it. internalDismiss2 starts its pop range at that
     * screen and then clears this link.
     */
    @JvmField
    var presentedFragment: WeakReference<TransitionFragment>? = null
    /**
     * The screen that presented this root, namely the outermost TransitionFragment ancestor of the
     * launcher.
     */
    @JvmField
    var previousFragment: WeakReference<TransitionFragment>? = null
    /** The screen that presented this one; null unless this screen is presented (the root of its own chain). */
    val presentingFragment: TransitionFragment? get() = if (navigationRoot?.get() === this) previousFragment?.get() else null
    /**
     * The container this screen was added to, set in presentTransition. Screens launched from it
     * without an explicit position inherit it, and a value of Top makes internalDismiss2 pop a
     * single back-stack entry.
     */
    @JvmField
    var containerPosition: Alignment? = null // in case of nesting

    open fun getSharedElementView(): View? = null

    /**
     * Returns null once the root has been collected, and also for a screen that was never linked,
     * such as one shown in Top or Middle or one shown without a launcher.
     */
    fun getNavigationRoot(): TransitionFragment? {
        return navigationRoot?.get()
    }

    /**
     * Reads through the root rather than this screen's own presentedFragment, so every screen in a
     * chain sees what was presented over the chain.
     */
    fun getPresentedFragment(): TransitionFragment? {
        return navigationRoot?.get()?.presentedFragment?.get()
    }

    /**
     * By default the request counts as done at once: onDismissed is called and nothing is
     * dismissed.
     */
    open fun onDismissRequested() {
       onDismissed()
    }

    open fun onDismissed() {
    }

    /** False for a presented screen that must be answered (a picker): back leaves it up. */
    @JvmField var allowsDismiss = true
    /** The pickers' name for allowsDismiss (the back gesture is the swipe that would close them). */
    var allowsSwipeDismiss: Boolean
        get() = allowsDismiss
        set(v) { allowsDismiss = v }

    /** The membership screen's name for it: false when the user must act on the screen. */
    @JvmField var cancelable = true

    /** Back pressed while this screen is on top: it dismisses itself unless it overrides this. */
    open fun onBackPressed() {
        // Both flags must be true; if either is false, back does nothing here.
        if (allowsDismiss && cancelable) dismissSelf()
    }

    /**
     * A root goes through dismiss with ifPop false, which closes its whole chain.
     */
    open fun dismissSelf() {
        if (navigationRoot?.get() == this) {
            dismissWithResult(this, null)
        } else {
            // A pushed screen clears its listener first, so that dismissInternal sends a fragment
            // result instead of calling the listener, and then pops only itself.
            pendingPresentation = null
            popFragment(this)
        }
    }

    /**
     * Queues the dismissal step as a list: the step name, this screen, animated, ifPop and the
     * completion.
     */
    fun dismissInternal(
        animated: Boolean,
        result: Any?,
        ifPop: Boolean,
        completion: (() -> Unit)?,
    ) {
        if (pendingPresentation != null) {
            // The listener gets the result first and the caller's completion runs after it; both
            // go in as the completion of the queued step.
            val onDismissed: () -> Unit = {
                pendingPresentation?.invoke(result)
                completion?.invoke()
            }
            pushTransition(
                listOf(
                    "dismiss",
                    this,
                    animated,
                    ifPop,
                    onDismissed,
                )
            )
            // Returns before the fragment-result code below, so a screen presented with a listener
            // never sends a fragment result.
            return
        }
        pushTransition(listOf("dismiss", this, animated, ifPop, completion))

        val bundle = bundleOf()
        // A result that isn't Serializable is stored as null, so the presenter then receives null.
        bundle.putSerializable("COMMONRESULT_BUNDLE_KEY", result as? Serializable)
        bundle.putSerializable("AdditionalDismissArg", additionalDismissArg)
        bundle.putString("COMMONRESULT_BUNDLE_CLASS_NAME_KEY", javaClass.name)
        // parentFragmentManager throws IllegalStateException when the fragment isn't attached to a
        // FragmentManager. In that case no result is sent, although the dismissal is already
        // queued.
        try {
            parentFragmentManager
        } catch (e: Throwable) {
            return
        }
        // FragmentManager delivers a result at once to a listener whose lifecycle is at least
        // STARTED and stores it otherwise. Clearing it straight away drops a result that no
        // listener took. The presenter's onFragmentResult can therefore run before the queued
        // dismissal itself has run.
        parentFragmentManager.setFragmentResult(backResultKey, bundle)
        parentFragmentManager.clearFragmentResult(backResultKey)
    }

    open fun getDimAlpha() = 1f

    /**
     * Saved state wins over arguments: after recreation the saved keys are used, and on first
     * creation the keys the presenter put into the arguments. A missing backResultKey becomes
     * empty, a missing resultKey keeps the current one, and onViewCreated and onViewStateRestored
     * both call this.
     */
    open fun restoreArguments(savedInstanceState: Bundle?) {
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            this.backResultKey = it.getString("backResultKey") ?: ""
            this.resultKey = it.getString("resultKey") ?: this@TransitionFragment.resultKey
            this.additionalDismissArg = it.getSerializable("AdditionalDismissArg")
        }
    }

    /** UIKit's name for pushFragment, as several screens call it. */
    fun pushViewController(fragment: ToolbarFragment, animated: Boolean) = pushFragment(fragment, animated)
    fun pushController(fragment: ToolbarFragment, animated: Boolean) = pushFragment(fragment, animated)

    /** Presents the fragment over this screen (the member form some screens call). */
    fun presentFragment(fragment: TransitionFragment) = presentFragment(this, fragment)

    /**
     * Pushes fragment onto this screen's chain. The fragment gets this screen's resultKey as its
     * backResultKey, slides in from the end and goes on the back stack. With fromBack true it
     * shares this screen's navigationRoot instead of starting a root of its own.
     */
    fun pushFragment(fragment: ToolbarFragment, animated: Boolean) {
        AppLogger.withTag("FragmentManager").logger().log(3, "push fragment, name = " + fragmentTag(fragment))

        // Creates arguments only when there are none, so existing arguments are kept and just gain
        // the key.
        fragment.arguments ?: run {
            fragment.arguments = Bundle()
        }
        fragment.arguments!!.putString("backResultKey", resultKey)
        // launchActivity is null, so presentTransition finds the activity through this screen; the
        // view parameter carries the animated flag.
        fragment.presentAnimated(
            view = animated,
            transitionStyle = TransitionType.SlideLeft,
            containerPosition = null,
            ifPush = true,
            launchActivity = null,
            launchFragment = this,
            fromBack = true,
            completion = null,
        )
    }

    /**
     * Sets alpha on every sibling of view and then, moving up, on every sibling of each ancestor,
     * stopping below this fragment's root view. Only the first level animates (200 ms) and honors
     * excludeViews; higher levels change at once.
     */
    fun fadeOtherViews(view: View, alpha: Float, excludeViews: List<View> = emptyList(), animated: Boolean) {
        if (view == this.view) return

        if (view.parent is ViewGroup) {
            val parent = view.parent as ViewGroup
            for (childView in parent.children) {
                if (childView == view || excludeViews.contains(childView)) continue
                if (animated) {
                    childView.animate().alpha(alpha).setDuration(200).start()
                } else {
                    childView.alpha = alpha
                }
            }
            // The recursion ends when the parent is this.view or has no ViewGroup parent. A view
            // outside this fragment's tree is walked up to the top of its hierarchy.
            fadeOtherViews(parent, alpha, emptyList(), false)
        }
    }

    /**
     * Presents this screen over source with a fade and a dimmed background. Note that source calls
     * presentInternal and passes this as the screen to show.
     */
    fun presentFade(
        source: TransitionFragment,
        completion: (() -> Unit)?,
    ) {
        blurBackground = true
        source.presentInternal(
            launchFragment = this,
            animated = true,
            type = TransitionType.Fade,
            containerPosition = null,
            completion = completion
        )
    }

    /**
     * Does the same as presentFade, but adds a listener that receives the dismissal result in
     * place of a fragment result.
     */
    fun presentFadeWithListener(
        source: TransitionFragment,
        completion: (() -> Unit)?,
        onBackListener: (Any?) -> Unit,
    ) {
        blurBackground = true
        presentWithListener(source, onBackListener, TransitionType.Fade, null, completion)
    }

    /**
     * Stores the listener in this screen's pendingPresentation so that its own later dismissal
     * calls it. It then asks launchFragment, which here is the presenter, to present this screen.
     */
    private fun presentWithListener(
        launchFragment: TransitionFragment,
        onBackListener: (Any?) -> Unit,
        transitionStyle: TransitionType?,
        containerPosition: Alignment?,
        completion: (() -> Unit)?,
    ) {
        pendingPresentation = { result -> onBackListener(result) }
        launchFragment.presentInternal(
            launchFragment = this,
            animated = true,
            type = transitionStyle,
            containerPosition = containerPosition,
            completion = completion,
        )
    }

    /**
     * Here this is the presenter and launchFragment is the screen to show. In the presentAnimated
     * call below the roles flip, and this is passed as that call's launchFragment. Only a
     * CommonActivity host can present; on any other host the attempt is only logged.
     */
    fun presentInternal(
        launchFragment: TransitionFragment,
        animated: Boolean,
        type: TransitionType?,
        containerPosition: Alignment?,
        completion: (() -> Unit)?
    ) {
        val activity = activity
        if (activity is CommonActivity) {
            // Creates the arguments if they are missing so the key can be put into them.
            val argument = if (launchFragment.arguments == null) {
                launchFragment.arguments = Bundle()
                launchFragment.arguments
            } else {
                launchFragment.arguments
            }

            // The new screen learns the presenter's resultKey, which dismissInternal later writes
            // to.
            argument!!.putString("backResultKey", resultKey)
            // fromBack false makes the new screen a navigation root with this screen as its
            // previousFragment, and ifPush true puts it on the back stack.
            launchFragment.presentAnimated(
                view = animated,
                transitionStyle = type ?: launchFragment.getDefaultTransitionStyle(),
                containerPosition = containerPosition,
                ifPush = true,
                launchActivity = activity,
                launchFragment = this,
                fromBack = false,
                completion = completion,
            )
        } else {
            val log = "presentFragment can not get activity launchFragment: ${javaClass.name} name = ${launchFragment.javaClass.name}"
            logDebug("TransitionFragment", log)
            Analytics.logToCrashlytics(log)
        }
    }

    /**
     * Only queues the step; nothing happens to the fragment until presentTransition runs. view is
     * the animated flag.
     */
    fun presentAnimated(
        view: Boolean,
        transitionStyle: TransitionType,
        containerPosition: Alignment?,
        ifPush: Boolean,
        launchActivity: CommonActivity?,
        launchFragment: TransitionFragment?,
        fromBack: Boolean,
        completion: (() -> Unit)?,
    ) {
        // queued with the other pending transitions
        pushTransition(listOf("present", this, view, transitionStyle, containerPosition, ifPush, launchActivity, launchFragment, fromBack, completion))
    }

    /**
     * Performs the presentation now and returns whether a transaction was committed. It returns
     * false when no activity is found, when a bottom presentation doesn't come from the top bottom
     * screen, when the FragmentManager is destroyed, or when the commit throws.
     */
    fun presentTransition(
        view: Boolean,
        transitionStyle: TransitionType,
        containerPosition: Alignment?,
        ifPush: Boolean,
        launchActivity: CommonActivity?,
        launchFragment: TransitionFragment?,
        fromBack: Boolean,
        completion: (() -> Unit)?,
    ): Boolean {

        // The activity comes from the argument, then from the launcher (only if that is a
        // CommonActivity), then from the weak reference on MainActivity.
        val activity = launchActivity ?: launchFragment?.activity as? CommonActivity ?: MainActivity.activityRef?.get()

        if (activity == null) {
            com.google.android.gms.internal.measurement.t_2.z(
                6,
                "TransitionFragment",
                "present, activity is null ${if (ifPush) "" else "2"}"
            )
            return false
        }

        // Starts as the bottom list; the check below reads it before it is switched to the list of
        // the chosen container.
        var fragments: ArrayList<Fragment> = activity.bottomContainerFragments

        var inheritedAlignment: Alignment? = null

        // With no explicit position, the position is taken from the launcher's outermost
        // TransitionFragment ancestor. The walk stops at a parent that isn't a TransitionFragment.
        if (containerPosition == null && launchFragment != null) {
            val parent = (launchFragment.let { temp ->
                generateSequence(temp) { it.parentFragment as? TransitionFragment }.lastOrNull()
            })
            inheritedAlignment = parent?.containerPosition
        }

        // Uses the explicit position, then the inherited one, then Bottom. Example: a screen
        // launched without a position from a child of a Top screen also goes to Top.
        val alignment: Alignment = containerPosition ?: inheritedAlignment ?: Alignment.Bottom
        this.containerPosition = alignment

        // Only bottom presentations with a launcher are checked, and only when the bottom list
        // isn't empty, so the first bottom screen is added without the check.
        if (alignment == Alignment.Bottom && launchFragment != null && fragments.lastOrNull() != null) {
            val fromParent = (launchFragment.let { temp ->
                generateSequence(temp) { it.parentFragment as? TransitionFragment }.lastOrNull()
            })

            // This is the top bottom screen's outermost ancestor of any type. The launcher's
            // outermost TransitionFragment ancestor must be that same object, so only the top
            // bottom screen, or a child inside it, can present at the bottom.
            val topFragment = generateSequence(fragments.lastOrNull()) { it.parentFragment }.lastOrNull()

            if (fromParent != topFragment) {
                com.google.android.gms.internal.measurement.t_2.z(
                    3,
                    "TransitionFragment",
                    "show fragment fail because top fragment is not launchFragment, name = ${javaClass.name} top fragment: ${fragments.lastOrNull()?.javaClass?.name} launchFragment: ${launchFragment.javaClass.name}",
                )
                return false
            }

            // A pushed screen joins the launcher's chain, and a ToolbarFragment starts with its
            // nav bar hidden. The !! holds because the sequence is seeded with a non-null
            // launcher, so lastOrNull can't be null.
            if (fromBack) {
                this.navigationRoot = fromParent!!.navigationRoot
                (this as? ToolbarFragment)?.let {
                    it.initialNavBarVisible = false
                }

            } else {
                // A presented screen becomes its own root, is recorded as presented on the
                // launcher's root, and links back to the launcher's outermost ancestor.
                this.navigationRoot = WeakReference<TransitionFragment>(this)
                fromParent!!.navigationRoot?.get()?.presentedFragment =
                    WeakReference<TransitionFragment>(this)
                this.previousFragment = WeakReference<TransitionFragment>(fromParent)
            }
        }
        // The class name is both the transaction tag and, with ifPush, the back-stack entry name,
        // so two screens of one class share it.
        val tag = javaClass.name
        val sharedView: View? = launchFragment?.getSharedElementView()
        val sharedTransitionName = getSharedElementName()

        // Any style other than SlideUp and SlideLeft, Fade included, gets a fade.
        var transition: Transition = when (transitionStyle) {
            TransitionType.SlideUp -> {
                Slide(Gravity.BOTTOM)
            }
            TransitionType.SlideLeft -> {
                Slide(Gravity.END)
            }
            else -> {
                Fade()
            }
        }

        // Shared-element path: this screen fades while the shared element moves with 200 ms enter
        // and return sets. Both sides get a TransitionCallback, and the launcher's exit becomes a
        // 200 ms fade aimed at the shared view, with its old exit kept in savedExitTransition.
        if (sharedView != null && sharedTransitionName != null && launchFragment != null) {
            transition = Fade()
            val enterSet = ConfigRoot()
            enterSet.addListener(SharedElementEnterListener(sharedView, this, 0))
            enterSet.setDuration(200L)
            sharedElementEnterTransition = enterSet
            val returnSet = ConfigRoot()
            returnSet.setDuration(200L)
            sharedElementReturnTransition = returnSet

            launchFragment.setExitSharedElementCallback(TransitionCallback(launchFragment, 0))
            setEnterSharedElementCallback(TransitionCallback(this, 1))

            launchFragment.savedExitTransition = launchFragment.exitTransition
            val launchExitTransition = Fade()
            launchExitTransition.setDuration(200L)
            launchFragment.exitTransition = launchExitTransition
            launchExitTransition.addListener(FragmentTransitionListener(launchFragment))
            (launchFragment.exitTransition as Transition).addTarget(sharedView)
        }

        if (view) {
            transition.setDuration(200L)
        } else {
            transition.setDuration(0L)
        }

        // Because this runs after the choice above, a shared element keeps 200 ms even when
        // animated is false.
        if (sharedView != null && sharedTransitionName != null) {
            transition.setDuration(200L)
        }

        // The same object is set below as both enter and exit transition, so this screen's
        // listener methods fire when it comes in and again when it leaves.
        transition.addListener(this)

        // The completion waits for onTransitionEnd and is never run if the commit fails.
        this.completion = completion

        setEnterTransition(transition)
        setExitTransition(transition)

        val containerViewId = when (alignment) {
            Alignment.Top -> R.id.fragment_container_top
            Alignment.Middle -> R.id.fragment_container_middle
            Alignment.Bottom -> R.id.fragment_container_bottom
        }

        val fragmentManager = activity.supportFragmentManager
        val didCommit: Boolean

        // A destroyed FragmentManager can't start transactions, so the presentation fails with
        // false.
        if (!fragmentManager.isDestroyed) {
            val transaction = fragmentManager.beginTransaction()
            transaction.add(containerViewId, this, tag)

            // The shared element is registered, and the launcher hidden, only when the shared view
            // has a transition name; otherwise the fade set up above runs without a pair.
            if (sharedView != null && sharedTransitionName != null && launchFragment != null) {
                if (ViewCompat.getTransitionName(sharedView) != null) {
                    transaction.addSharedElement(sharedView, sharedTransitionName)
                    transaction.hide(launchFragment)
                }
            }

            // Without ifPush the screen stays off the back stack, and internalDismiss2 removes it
            // with a transaction of its own instead of popping it.
            if (ifPush) transaction.addToBackStack(tag)
            // commit is asynchronous, so true here means the transaction was scheduled. commit
            // throws IllegalStateException once the state is saved, which the catch turns into
            // false.
            didCommit = try {
                transaction.commit()
                true
            } catch (e: Exception) {
                AppLogger.withTag("TransitionFragment").logger().logThrowable(6, "commit error", e)
                false
            }
        } else {
            com.google.android.gms.internal.measurement.t_2.z(
                6,
                "TransitionFragment",
                "present, FragmentManager is destroyed ${if (ifPush) "" else "2"}"
            )
            didCommit = false
        }

        // Only a committed screen is tracked. It is appended to the list of its container, and for
        // Bottom to the list read above.
        if (didCommit) {
            when (alignment) {
                Alignment.Top -> fragments = activity.topContainerFragments
                Alignment.Middle -> fragments = activity.middleContainerFragments
                Alignment.Bottom -> {}
            }
            fragments.add(this)

            val fragList = buildString {
                append("present fragment ifPush $fromBack : ${javaClass.name}@${hashCode()} ")
                launchFragment?.let {
                    append("launchFragment: ${launchFragment.javaClass.name}@${launchFragment.hashCode()} ")
                }

                if (alignment == Alignment.Bottom) {
                    append("fragments: ")
                    fragments.forEach { fragment ->
                        append("${fragment.javaClass.name}@${fragment.hashCode()},")
                    }
                }
            }
            AppLogger.withTag("TransitionFragment").logger().log(3, fragList)
            Analytics.logToCrashlytics(fragList)
        }
        return didCommit
    }

    open fun onShow(options: FloatOffset) {
    }

    /**
     * Writes both the arguments and the field. After recreation restoreArguments reads the value
     * back from the saved state, or from the arguments if there is no saved state.
     */
    fun setAdditionalDismissArg(data: Serializable?) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments!!.putSerializable("AdditionalDismissArg", data)
        additionalDismissArg = data
    }

    /**
     * Queued with ifPop false, so internalDismiss2 closes the range from the chain's presented
     * screen, or its root, up to the top.
     */
    open fun dismiss(animated: Boolean, result: Any?, completion: (() -> Unit)?) {
        dismissInternal(animated, result, false, completion)
    }

    // The same with a Java completion (a raw Function0 lambda class, whose invoke returns Object).
    @JvmName("dismissJava")
    fun dismiss(animated: Boolean, result: Any?, completion: Function0<*>?) =
        dismiss(animated, result, completion?.let { c -> { c.invoke(); Unit } })

    /**
     * Java form: wraps the Function0 in a lambda that returns Unit and ignores its value.
     */
    @JvmName("dismissInternalJava")
    fun dismissInternal(animated: Boolean, result: Any?, ifPop: Boolean, completion: Function0<*>?) =
        dismissInternal(animated, result, ifPop, completion?.let { c -> { c.invoke(); Unit } })

    /**
     * Java form that adapts the completion in the same way.
     */
    @JvmName("presentFadeJava")
    fun presentFade(source: TransitionFragment, completion: Function0<*>?) =
        presentFade(source, completion?.let { c -> { c.invoke(); Unit } })

    /** Presents this screen over [source] (default transition and place), then runs [completion]. */
    open fun present(source: TransitionFragment, completion: Function0<*>?) {
        // Uses the companion form with default style and inherited position, and always animates.
        presentFragment(source, this, null, null, completion?.let { c -> { c.invoke(); Unit } })
    }

    /** Closes this screen, handing [result] to whoever presented it (MultiActionLambda 14: the notice's Yes). */
    fun dismissWith(result: Any?, animated: Boolean) = dismiss(animated, result, null as (() -> Unit)?)

    /** Closes this screen with animation and hands [result] to whoever presented it. */
    fun dismissWithResult(result: Any? = null) {
        dismiss(true, result, null)
    }

    open fun onRefresh() {
    }

    /**
     * Runs when a present or dismiss transition starts. It calls onCoveredFragmentDisappeared on
     * the last entry of userFragments at that moment; nothing happens when that entry isn't a
     * TransitionFragment.
     */
    final override fun onTransitionStart(transition: Transition) {
        val fragmentManager = (activity ?: MainActivity.activityRef?.get())?.supportFragmentManager

        val lastFragment = fragmentManager?.userFragments?.lastOrNull() as? TransitionFragment

        lastFragment?.onCoveredFragmentDisappeared()
    }

    /**
     * The order matters. The subclass hook runs, then the stored completion runs once, then
     * dismissing clears so the screen can be dismissed again, and last transitionRunning is reset
     * under LOCK.
     */
    final override fun onTransitionEnd(transition: Transition) {
        transitionDidEnd()
        completion?.invoke()
        completion = null
        dismissing = false

        logDebug("TransitionFragment", "onTransitionEnd: ${javaClass.name}@${hashCode()}")
        // notify needs LOCK's monitor, hence the synchronized block; it wakes at most one thread
        // waiting on LOCK.
        synchronized(LOCK) {
            transitionRunning = false
            (LOCK as java.lang.Object).notify()
        }

        // Looks again after the transition, so it reaches whichever fragment is last now, which
        // may differ from the one at the start.
        val fragmentManager = (activity ?: MainActivity.activityRef?.get())?.supportFragmentManager

        val lastFragment = fragmentManager?.userFragments?.lastOrNull() as? TransitionFragment

        lastFragment?.onCoveredFragmentAppeared()

    }

    /**
     * Pause, resume and cancel do nothing, so a cancelled transition neither runs completion nor
     * clears dismissing here.
     */
    final override fun onTransitionPause(transition: Transition) {
    }
    final override fun onTransitionResume(transition: Transition) {
    }
    final override fun onTransitionCancel(transition: Transition) {
    }

    open fun onCoveredFragmentDisappeared() {
    }

    open fun onCoveredFragmentAppeared() {
    }

    /**
     * Returns an empty View by default. Subclasses override this rather than onCreateView, which
     * wraps whatever this returns.
     */
    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View(inflater.context)
    }

    /**
     * Reads the saved keys again; on recreation this repeats what onViewCreated already did.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        restoreArguments(savedInstanceState)
    }

    /**
     * These three keys are exactly what restoreArguments reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("backResultKey", backResultKey)
        outState.putString("resultKey", resultKey)
        outState.putSerializable("AdditionalDismissArg", additionalDismissArg)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = createContentView(inflater, container, savedInstanceState)
        // Each content view gets a ViewAttachListener tied to this fragment.
        contentView.addOnAttachStateChangeListener(ViewAttachListener(1, this))
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (blurBackground) {
            view.setBackgroundTint(UiColor.DIM.withAlpha(0.6))
        }

        // Must run before the listener below is registered, so that it registers under the
        // restored resultKey.
        restoreArguments(savedInstanceState)

        viewStateListeners.add(Runnable {
            this@TransitionFragment.view?.requestLayout()
        })

        // Registers on parentFragmentManager with this fragment as lifecycle owner. Children send
        // on the same key through their own parentFragmentManager, so both must belong to one
        // FragmentManager. A missing class name arrives as an empty string.
        setFragmentResultListener(resultKey) { _, args ->
            onFragmentResult(
                args.getString("COMMONRESULT_BUNDLE_CLASS_NAME_KEY") ?: "",
                args.getSerializable("COMMONRESULT_BUNDLE_KEY"),
                args.getSerializable("AdditionalDismissArg")
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration so a destroyed screen stops receiving results.
        clearFragmentResultListener(resultKey)
    }

    companion object {
        /** Presentations and dismissals the callers start without a choice are animated. */
        const val animateByDefault = true

        /**
         * Reset to false under LOCK at the end of every transition.
         */
        @JvmField
        var transitionRunning = false

        /**
         * The monitor paired with transitionRunning; onTransitionEnd notifies on it.
         */
        @JvmField
        val LOCK = Any()

        @JvmField
        val fragmentStack: LinkedList<Any> = LinkedList<Any>()

        /** The transition queue under the name its runner reads (MaintenanceTask case 1). */
        val SHOW_AFTERS: LinkedList<Any> get() = fragmentStack

        /**
         * A companion init runs when the class is initialized, so the runner coroutine starts once
         * per process, on the background scope.
         */
        init {
            // The transition runner: takes the queued presentations and dismissals one at a time.
            @Suppress("UNCHECKED_CAST")
            launchIn(AppScopes.background, MaintenanceTask(2, null, 1) as suspend CoroutineScope.() -> Unit)
        }

        /**
         * Only queues the step with both fragments; nothing is popped here.
         */
        @JvmStatic
        fun popToViewController(albumFragment: AlbumDetailFragment, toolbarFragment: ToolbarFragment) {
            pushTransition(listOf("popToViewController", albumFragment, toolbarFragment, true, null))
        }

        /**
         * Logs, then queues an animated dismissal with ifPop true and no result or completion.
         */
        @JvmStatic
        fun popFragment(fragment: TransitionFragment) {
            com.google.android.gms.internal.measurement.t_2.z(
                3,
                "FragmentManager",
                "pop fragment, name = " + fragmentTag(fragment)
            )
            fragment.dismissInternal(true, null, true, null)
        }

        /**
         * Performs the dismissal now and returns whether anything was popped or removed. Screens
         * on the back stack are popped, but only while the state isn't saved; other screens are
         * removed with a transaction. The dismissing flag turns down a second call until a
         * transition ends or the attempt fails.
         */
        @JvmStatic
        fun internalDismiss2(
            fragment: TransitionFragment,
            animated: Boolean,
            ifPop: Boolean,
            completion: (() -> Unit)?,
        ): Boolean {
            logDebug("TransitionFragment", "internalDismiss2 " + fragment.javaClass.name + "@" + fragment.hashCode() + " ")
            val tag = fragmentTag(fragment)
            // Stored before the dismissing check, so a repeated call replaces the completion that
            // the first call set.
            fragment.completion = completion
            if (fragment.dismissing) {
                logDebug(
                    "TransitionFragment",
                    "internalDismiss2 isDismissing true " + fragment.javaClass.name + "@" + fragment.hashCode() + " "
                )
                return false
            }
            fragment.dismissing = true
            // Falls back to the MainActivity reference when the fragment is detached.
            val activity = fragment.activity ?: MainActivity.activityRef?.get()
            val fragmentManager = activity?.supportFragmentManager ?: return false

            // If the fragment's tag is among the back-stack entry names, the fragment was added
            // with ifPush.
            val backStackNames = backStackNames(fragmentManager)
            var didCommit = true
            if (backStackNames.contains(tag)) {
                // popBackStack after the state is saved would throw, so the call gives up with
                // false.
                if (!fragmentManager.isStateSaved) {
                    (fragment.exitTransition as? Transition)?.setDuration(if (animated) 200L else 0L)
                    if (fragmentManager.userFragments.contains(fragment)) {
                        // A Top screen pops exactly one entry, the top of the back stack, and its
                        // container list is left as it is.
                        if (fragment.containerPosition == Alignment.Top) {
                            fragmentManager.popBackStack()
                        } else {
                            val fragmentsToPop = ArrayList<TransitionFragment>()
                            var lastFragment: Fragment? = null
                            try {
                                // last throws when no fragment matches, and the empty catch leaves
                                // lastFragment null.
                                lastFragment = fragmentManager.userFragments.last { frg ->
                                    backStackNames.contains(fragmentTag(frg)) && frg is TransitionFragment
                                }
                            } catch (e: Throwable) {
                            }
                            val navigationRoot = fragment.getNavigationRoot()
                            // Pop mode pops only the top back-stack screen, and only when it
                            // shares this fragment's root and isn't that root. Example: with
                            // [Home, A, B] and B pushed on root A, a pop anywhere in A's chain
                            // pops B; with [Home, A] alone, the pop fails and is logged.
                            if (ifPop) {
                                val lastRoot = (lastFragment as? TransitionFragment)?.navigationRoot?.get()
                                if (navigationRoot != null && lastRoot === navigationRoot && lastFragment !== navigationRoot) {
                                    // The cast holds because lastRoot is non-null only when
                                    // lastFragment is a TransitionFragment.
                                    fragmentsToPop.add(lastFragment as TransitionFragment)
                                } else {
                                    val presented = fragment.getPresentedFragment()
                                    // Diagnostic only: lists the bottom screens grouped by
                                    // navigation root, then all user fragments, and sends the text
                                    // to the log, Crashlytics and a dismiss_error event.
                                    val builder = StringBuilder()
                                    builder.append(
                                        "pop fragment fail: " + fragment.javaClass.name + "@" + fragment.hashCode() +
                                            "   ifPop " + ifPop + " naviRoot " + navigationRoot?.javaClass?.name + "@" +
                                            (navigationRoot?.hashCode() ?: 0) + " lastFragment " +
                                            lastFragment?.javaClass?.name + "@" + (lastFragment?.hashCode() ?: 0) +
                                            " presentedViewController " + presented?.javaClass?.name + "@" +
                                            (fragment.getPresentedFragment()?.hashCode() ?: 0)
                                    )
                                    builder.append("bottom fragments: ")
                                    var lastNaviRoot: TransitionFragment? = null
                                    for (item in (activity as CommonActivity).bottomContainerFragments) {
                                        val itemRoot = (item as? TransitionFragment)?.getNavigationRoot()
                                        if (itemRoot != lastNaviRoot) {
                                            builder.append(
                                                "NaviRoot: " + itemRoot?.javaClass?.name + "@" +
                                                    (itemRoot?.hashCode() ?: 0) + " "
                                            )
                                            lastNaviRoot = itemRoot
                                        }
                                        builder.append(item.javaClass.name + "@" + item.hashCode() + ",")
                                    }
                                    builder.append("appFragments: ")
                                    for (item in fragmentManager.userFragments) {
                                        builder.append(item.javaClass.name + "@" + item.hashCode() + ",")
                                    }
                                    val message = builder.toString()
                                    AppLogger.withTag("TransitionFragment").logger().log(3, message)
                                    Analytics.logToCrashlytics(message)
                                    EventTracker.instance.logEvent(
                                        "dismiss_error",
                                        HashMap(com.google.android.gms.internal.measurement.t_2.m("message", message))
                                    )
                                }
                            } else {
                                // Dismiss mode pops everything from the start of this chain's
                                // presentation up to the top.
                                val lastIndex = if (lastFragment != null) {
                                    fragmentManager.userFragments.indexOf(lastFragment)
                                } else {
                                    -1
                                }
                                val presented = fragment.getPresentedFragment()
                                // The start is the screen presented over the root while it is
                                // still listed, and otherwise the root itself.
                                var startIndex = if (presented != null) {
                                    fragmentManager.userFragments.indexOf(presented)
                                } else {
                                    -1
                                }
                                val rootIndex = if (navigationRoot != null) {
                                    fragmentManager.userFragments.indexOf(navigationRoot)
                                } else {
                                    -1
                                }
                                // Either way the link that led here is cleared: the root's
                                // presentedFragment, or the presentedFragment of the root's
                                // previousFragment.
                                if (startIndex != -1) {
                                    navigationRoot?.presentedFragment = null
                                } else {
                                    navigationRoot?.navigationRoot?.get()?.previousFragment?.get()?.presentedFragment = null
                                    startIndex = rootIndex
                                }
                                // Index 0 is never popped, and a missing or inverted range fails.
                                // Example: with [Home, A, B], A presented from Home and B pushed
                                // on A, dismissing B gives start 1 and last 2, so B and then A are
                                // popped.
                                if (lastIndex != -1 && startIndex != -1 && startIndex <= lastIndex && startIndex != 0) {
                                    for (index in lastIndex downTo startIndex) {
                                        val item = fragmentManager.userFragments[index] as? TransitionFragment
                                        // Screens in the range that aren't on the back stack are
                                        // skipped, since popping them would pop another entry.
                                        if (item != null && backStackNames.contains(fragmentTag(item))) {
                                            fragmentsToPop.add(item)
                                        }
                                    }
                                } else {
                                    val builder = StringBuilder()
                                    builder.append(
                                        "dismiss fragment fail: " + fragment.javaClass.name + "@" + fragment.hashCode() +
                                            "   ifPop " + ifPop + " naviRoot " + navigationRoot?.javaClass?.name + "@" +
                                            (navigationRoot?.hashCode() ?: 0) + " lastFragment " +
                                            lastFragment?.javaClass?.name + "@" + (lastFragment?.hashCode() ?: 0) +
                                            " presentedViewController " + presented?.javaClass?.name + "@" +
                                            (presented?.hashCode() ?: 0)
                                    )
                                    builder.append("bottom fragments: ")
                                    var lastNaviRoot: TransitionFragment? = null
                                    for (item in (activity as CommonActivity).bottomContainerFragments) {
                                        val itemRoot = (item as? TransitionFragment)?.getNavigationRoot()
                                        if (itemRoot != lastNaviRoot) {
                                            builder.append(
                                                "NaviRoot: " + itemRoot?.javaClass?.name + "@" +
                                                    (itemRoot?.hashCode() ?: 0) + " "
                                            )
                                            lastNaviRoot = itemRoot
                                        }
                                        builder.append(item.javaClass.name + "@" + item.hashCode() + ",")
                                    }
                                    builder.append("appFragments: ")
                                    for (item in fragmentManager.userFragments) {
                                        builder.append(item.javaClass.name + "@" + item.hashCode() + ",")
                                    }
                                    val message = builder.toString()
                                    AppLogger.withTag("TransitionFragment").logger().log(3, message)
                                    Analytics.logToCrashlytics(message)
                                    EventTracker.instance.logEvent(
                                        "dismiss_error",
                                        HashMap(com.google.android.gms.internal.measurement.t_2.m("message", message))
                                    )
                                }
                            }

                            // Reset here and set true only if at least one screen is popped below.
                            didCommit = false
                            // popBackStack always pops the top entry, so the screens leave in list
                            // order, top first. Only the last and lowest of them animates; the
                            // rest leave with zero duration. Example: [B, A] gives B 0 ms and A
                            // 200 ms.
                            for (i in fragmentsToPop.indices) {
                                val item = fragmentsToPop[i]
                                (item.exitTransition as? Transition)?.setDuration(
                                    if (animated && i == fragmentsToPop.size - 1) 200L else 0L
                                )
                                // Unlinks each popped screen so its weak links no longer point
                                // into the chain.
                                item.presentedFragment = null
                                item.previousFragment = null
                                fragmentManager.popBackStack()
                                val bottomFragments = (activity as CommonActivity).bottomContainerFragments
                                // The container list is trimmed only when the item is its last
                                // entry; otherwise it keeps the item and only a warning is logged.
                                if (item === bottomFragments.lastOrNull()) {
                                    bottomFragments.remove(item)
                                } else {
                                    logDebug(
                                        "TransitionFragment",
                                        "dismiss warning this is not bottomContainerFragments top " + item
                                    )
                                }
                                didCommit = true
                            }
                            // A screen that dismissed what it presented (UIKit's dismiss on the
                            // presenter: AlbumOptionsVc after its cover picker's pick) stays, and no
                            // transition of its own ends to clear its flag: it can be dismissed again.
                            if (didCommit && fragment !in fragmentsToPop) {
                                fragment.dismissing = false
                            }
                        }
                    } else {
                        didCommit = false
                    }
                } else {
                    didCommit = false
                }
            } else {
                // A screen that isn't on the back stack is removed with a transaction. The
                // second-to-last user fragment is shown again when it offers a shared view and
                // this screen has a shared name, the same pairing for which presentTransition hid
                // the launcher.
                var previous: TransitionFragment? = null
                if (fragmentManager.userFragments.size >= 2) {
                    previous = fragmentManager.userFragments[fragmentManager.userFragments.size - 2] as? TransitionFragment
                }
                if (fragmentManager.userFragments.contains(fragment)) {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    if (previous != null && previous.getSharedElementView() != null && fragment.getSharedElementName() != null) {
                        transaction.show(previous)
                    }
                    // commitAllowingStateLoss lets the removal go through after the state is
                    // saved, unlike the back-stack branch.
                    transaction.commitAllowingStateLoss()
                    val bottomFragments = (activity as CommonActivity).bottomContainerFragments
                    if (fragment == bottomFragments.lastOrNull()) {
                        bottomFragments.remove(fragment)
                    } else {
                        logDebug("TransitionFragment", "dismiss warning this is not bottomContainerFragments top")
                    }
                    didCommit = true
                } else {
                    logDebug("TransitionFragment", "dismiss fail because fragmentManager does not have this")
                    didCommit = false
                }
            }

            // Success is logged together with the bottom list; on failure dismissing is cleared so
            // the screen can be dismissed again.
            if (didCommit) {
                val builder = StringBuilder()
                builder.append("dismiss fragment: " + fragment.javaClass.name + "@" + fragment.hashCode() + " ")
                builder.append("bottom fragments: ")
                for (item in (activity as CommonActivity).bottomContainerFragments) {
                    builder.append(item.javaClass.name + "@" + item.hashCode() + ",")
                }
                val message = builder.toString()
                AppLogger.withTag("TransitionFragment").logger().log(3, message)
                Analytics.logToCrashlytics(message)
            } else {
                logDebug(
                    "TransitionFragment",
                    "internalDismiss2 not commit " + fragment.javaClass.name + "@" + fragment.hashCode() + " "
                )
                fragment.dismissing = false
            }
            return didCommit
        }

        /**
         * Pops every back-stack screen above toFragment that shares its navigation root, top
         * first, and returns whether any was popped. It does nothing while the state is saved.
         */
        @JvmStatic
        fun popUntilFragment(
            fragment: TransitionFragment,
            toFragment: TransitionFragment,
            animated: Boolean,
            completion: (() -> Unit)?,
        ): Boolean {
            var didCommit = false
            val activity = fragment.activity ?: MainActivity.activityRef?.get()

            if (activity != null) {
                val fragmentManager = activity.supportFragmentManager
                if (!fragmentManager.isStateSaved) {
                    val backStackNames = backStackNames(fragmentManager)
                    var foundFragment: Fragment? = null
                    try {
                        foundFragment = fragmentManager.userFragments.last { frg ->
                            backStackNames.contains(fragmentTag(frg)) && frg is TransitionFragment
                        }
                    } catch (e: Throwable) {
                    }
                    val lastFragment = foundFragment as? TransitionFragment
                    if (lastFragment != null) {
                        val lastRoot = toFragment.getNavigationRoot()
                        // The top back-stack screen must share toFragment's root, so the pop never
                        // reaches into another presentation.
                        if (lastRoot != null && lastFragment.getNavigationRoot() === lastRoot) {
                            val index = fragmentManager.userFragments.indexOf(toFragment)
                            val endIndex = fragmentManager.userFragments.indexOf(lastFragment)

                            // Because index must be strictly below endIndex, toFragment itself
                            // stays, and index 0 is never a target. Example: with [Home, A, B, C]
                            // in one chain and toFragment B, index is 2 and endIndex 3, so only C
                            // is popped.
                            if (index != -1 && endIndex != -1 && index < endIndex && index != 0) {
                                val fragmentsToPop = ArrayList<TransitionFragment>()
                                for (i in endIndex downTo (index + 1)) {
                                    val item = fragmentManager.userFragments[i] as? TransitionFragment
                                    if (item != null && backStackNames.contains(fragmentTag(item)) &&
                                        item.getNavigationRoot() === lastRoot
                                    ) {
                                        fragmentsToPop.add(item)
                                    }
                                }

                                if (fragmentsToPop.isNotEmpty()) {
                                    // The completion is stored on fragment, not on toFragment, and
                                    // only when something will be popped.
                                    fragment.completion = completion
                                    for (i in fragmentsToPop.indices) {
                                        val item = fragmentsToPop[i]
                                        (item.exitTransition as? Transition)?.setDuration(
                                            if (animated && i == fragmentsToPop.size - 1) 200L else 0L
                                        )
                                        item.presentedFragment = null
                                        item.previousFragment = null
                                        fragmentManager.popBackStack()
                                        val bottomFragments = (activity as CommonActivity).bottomContainerFragments
                                        if (item === bottomFragments.lastOrNull()) {
                                            bottomFragments.remove(item)
                                        } else {
                                            logDebug(
                                                "TransitionFragment",
                                                "popToViewController warning this is not bottomContainerFragments top " + item
                                            )
                                        }
                                        didCommit = true
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return didCommit
        }

        /**
         * With waitBeforeAnim the step is queued like any other; without it presentTransition runs
         * at once on the calling thread and its result is dropped. Either way ifPush is false and
         * there is no launcher, so the screen stays off the back stack, gets no navigation links
         * and skips the top-screen check.
         */
        @JvmStatic
        fun presentNow(
            fragment: SystemUiFragment,
            animated: Boolean,
            transitionStyle: TransitionType = TransitionType.SlideUp,
            container: Alignment,
            waitBeforeAnim: Boolean = true,
            completion: (() -> Unit)? = null,
        ) {
            if (waitBeforeAnim) {
                fragment.presentAnimated(
                    animated,
                    transitionStyle,
                    container,
                    false,
                    null,
                    null,
                    false,
                    completion
                )
                return
            }
            logDebug("TransitionFragment", "present no waiting: ${fragment.javaClass.name}")
            fragment.presentTransition(
                animated,
                transitionStyle,
                container,
                false,
                null,
                null,
                false,
                completion
            )
        }

        /**
         * By default the screen is shown with animation, its own default style and an inherited
         * position.
         */
        @JvmStatic
        fun presentFragment(
            source: TransitionFragment,
            launchFragment: TransitionFragment,
            transitionStyle: TransitionType? = null,
            containerPosition: Alignment? = null,
            completion: (() -> Unit)? = null,
        ) {
            source.presentInternal(
                launchFragment = launchFragment,
                animated = true,
                type = transitionStyle,
                containerPosition = containerPosition,
                completion = completion,
            )
        }

        /**
         * Forwards to the member on fragment, which stores the listener in fragment itself.
         */
        @JvmStatic
        fun presentWithListener(
            source: TransitionFragment,
            fragment: TransitionFragment,
            onBackListener: (Any?) -> Unit
        ) {
            fragment.presentWithListener(source, onBackListener, null, null, null)
        }

        /**
         * Never animated; the exclude list applies only to the siblings of view itself.
         */
        @JvmStatic
        fun fadeSiblings(fragment: TransitionFragment, view: View, alpha: Float, excludeViews: List<View> = emptyList()) {
            fragment.fadeOtherViews(view, alpha, excludeViews, false)
        }

        /**
         * Always animated and with ifPop false, so the caller's whole chain closes.
         */
        @JvmStatic
        fun dismissWithResult(fragment: TransitionFragment, result: Any? = null) {
            fragment.dismiss(true, result, null)
        }

        // Java callers pass the Kotlin default-argument mask as a last argument; the nulls they
        // pass are the defaults, so these forms do the same as the ones above.
        @JvmStatic
        fun dismissWithResult(fragment: TransitionFragment, result: Any?, defaultsMask: Int) =
            dismissWithResult(fragment, result)

        /**
         * The mask is ignored.
         */
        @JvmStatic
        fun presentFragment(
            source: TransitionFragment,
            launchFragment: TransitionFragment,
            transitionStyle: TransitionType?,
            containerPosition: Alignment?,
            completion: (() -> Unit)?,
            defaultsMask: Int,
        ) = presentFragment(source, launchFragment, transitionStyle, containerPosition, completion)

        /**
         * The mask is ignored, a null style becomes SlideUp, and the step is always queued.
         */
        @JvmStatic
        fun presentWithDefaults(
            fragment: SystemUiFragment,
            animated: Boolean,
            transitionStyle: TransitionType?,
            container: Alignment,
            completion: (() -> Unit)?,
            defaultsMask: Int,
        ) = presentNow(fragment, animated, transitionStyle ?: TransitionType.SlideUp, container, true, completion)
        // The other names the screens call these by. Java callers pass Kotlin's default-argument
        // mask last; the nulls they pass are the defaults.
        @JvmStatic fun `dismissWithResult$default`(fragment: TransitionFragment, result: Any?, mask: Int) = dismissWithResult(fragment, result)
        /**
         * Each of these mask-taking forms ignores the mask and does an animated dismissal with the
         * result.
         */
        @JvmStatic fun `dismiss$default`(fragment: TransitionFragment, result: Any?, mask: Int) = dismissWithResult(fragment, result)
        @JvmStatic fun dismissDefault(fragment: TransitionFragment, result: Any?, mask: Int) = dismissWithResult(fragment, result)
        /** The alert's close (animated, style, container, completion; mask 32): the screen leaves the way it came, no result. */
        @JvmStatic fun `dismiss$default`(fragment: TransitionFragment, animated: Boolean, transitionStyle: TransitionType?, container: Alignment?, completion: Function0<*>?, mask: Int) =
            fragment.dismiss(animated, null, completion)
        @JvmStatic fun dismiss(fragment: TransitionFragment, result: Any?, mask: Int) = dismissWithResult(fragment, result)
        @JvmStatic fun dismissWithDefaults(fragment: TransitionFragment, result: Any?, mask: Int) = dismissWithResult(fragment, result)
        @JvmStatic fun dismissAlert(fragment: TransitionFragment, result: Any?, mask: Int) = dismissWithResult(fragment, result)
        @JvmStatic fun showFailure(fragment: TransitionFragment, result: Any?, mask: Int) = dismissWithResult(fragment, result)
        @JvmStatic fun dismissSelf(fragment: TransitionFragment) = fragment.dismissSelf()

        /**
         * These mask-taking forms ignore the mask and present launchFragment over source. The
         * companion pushFragment among them presents, which makes a new navigation root, unlike
         * the member pushFragment.
         */
        @JvmStatic fun `presentFragment$default`(source: TransitionFragment, launchFragment: TransitionFragment, transitionStyle: TransitionType?, containerPosition: Alignment?, completion: (() -> Unit)?, mask: Int) =
            presentFragment(source, launchFragment, transitionStyle, containerPosition, completion)
        @JvmStatic fun presentDefault(source: TransitionFragment, launchFragment: TransitionFragment, transitionStyle: TransitionType?, containerPosition: Alignment?, completion: (() -> Unit)?, mask: Int) =
            presentFragment(source, launchFragment, transitionStyle, containerPosition, completion)
        @JvmStatic fun present(source: TransitionFragment, launchFragment: TransitionFragment, transitionStyle: TransitionType?, containerPosition: Alignment?, completion: (() -> Unit)?, mask: Int) =
            presentFragment(source, launchFragment, transitionStyle, containerPosition, completion)
        @JvmStatic fun pushFragment(source: TransitionFragment, launchFragment: TransitionFragment, transitionStyle: TransitionType?, containerPosition: Alignment?, completion: (() -> Unit)?, mask: Int) =
            presentFragment(source, launchFragment, transitionStyle, containerPosition, completion)

        /**
         * These mask-taking listener forms ignore the mask.
         */
        @JvmStatic fun `presentWithListener$default`(source: TransitionFragment, fragment: SystemUiFragment, onBackListener: (Any?) -> Unit, mask: Int) =
            presentWithListener(source, fragment, onBackListener)
        /** With the default mask, for listeners typed as any Function1 (the menu's and settings' lambdas). */
        @JvmStatic fun presentWithListener(source: TransitionFragment, fragment: TransitionFragment, onBackListener: Function1<Any?, Any?>, mask: Int) =
            presentWithListener(source, fragment) { onBackListener.invoke(it) }
        /**
         * The listener's return value is dropped.
         */
        @JvmStatic fun presentWithDefaults(source: TransitionFragment, fragment: TransitionFragment, onBackListener: Function1<Any?, Any?>, mask: Int) =
            presentWithListener(source, fragment) { onBackListener.invoke(it) }
        @JvmStatic fun presentWithCallback(source: TransitionFragment, fragment: SystemUiFragment, onBackListener: (Any?) -> Unit, mask: Int) =
            presentWithListener(source, fragment, onBackListener)
        @JvmStatic fun `present$default`(source: TransitionFragment, fragment: SystemUiFragment, onBackListener: (Any?) -> Unit, mask: Int) =
            presentWithListener(source, fragment, onBackListener)

        /**
         * Alias of popToViewController that only queues the step.
         */
        @JvmStatic fun popTo(albumFragment: AlbumDetailFragment, toolbarFragment: ToolbarFragment) = popToViewController(albumFragment, toolbarFragment)
        /**
         * Alias that returns whatever internalDismiss2 returns.
         */
        @JvmStatic fun internalDismiss(fragment: TransitionFragment, animated: Boolean, ifPop: Boolean, completion: (() -> Unit)?): Boolean =
            internalDismiss2(fragment, animated, ifPop, completion)
    }
}

/** Queues a screen operation for the transition runner (MaintenanceTask case 1). */
private fun pushTransition(action: List<Any?>) {
    // The queue takes List<Any>. The unchecked cast lets through lists with null entries, such as
    // a missing completion or launcher.
    @Suppress("UNCHECKED_CAST")
    IdentifierHelper.pushTransition(action as List<Any>)
}
