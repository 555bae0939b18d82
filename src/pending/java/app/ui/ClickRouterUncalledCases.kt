// ClickRouter's kinds that nothing in the program creates (0, 1, 3, 12, 13, 18): no caller passes these
// ints (Java `new ClickRouter(..)`, Kotlin `ClickRouter(..)`, nor through OnTapListener, repointed to it).
// Their `when` branches are moved here unchanged from ClickRouter.kt. Nothing creates them; this file
// stays out of the build (see the README).

package app.ui

import androidx.fragment.app.setFragmentResultListener
import android.view.View
import app.cloud.ui.CloudTransferFragment
import cn.evnemex.pv.PVApplication
import app.ui3.BlockingDispatcher
import app.ui3.CoroutineLauncher
import controllers.ClickableCell
import app.passcode.PasswordFragment
import app.passcode.PasscodeMode
import kotlin.jvm.internal.Ref.ObjectRef
import app.sortoptions.SortOptionsVc
import transfer.TransferCoroutine
import transfer.TransferTask

/**
 * One router serves several click kinds. kind picks the branch of onClick, and target is cast to
 * whatever that branch needs, so a kind paired with the wrong target fails with ClassCastException
 * on the first click rather than at construction.
 */
private class ClickRouterUncalledCases(val kind: Int, val target: Any) {
    fun onClick(view: View?) {
        when (kind) {
            // For kind 0, target is the click action itself, and it receives the clicked view,
            // which may be null.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (View?) -> Unit
                action(view)
            }
            1 -> {
                // With no passcode yet, clicking opens the create flow; otherwise the settings
                // screen closes as cancelled.
                val host = target as PasscodeSettingsFragment
                if (host.shouldCreatePasscode) {
                    // The fragment opens in create mode. PVApplication.flag is read at click time,
                    // so a later change to it affects the next click.
                    val fragment = PasswordFragment.newPasswordFragment(PasscodeMode.Create, false, PVApplication.flag, true)
                    TransitionFragment.presentFragment(
                        host, fragment, null, Alignment.Top, null
                    )
                    // Fake and pending passcodes are cleared before the result listener is
                    // registered, so the create flow starts from empty state.
                    app.prefs.AppPrefs.setFakePasscode(null)
                    app.prefs.AppPrefs.setPendingPasscode(null)
                    // ResultCallback kind 1 receives both the host and the fragment just
                    // presented, so the result handler has the fragment that this click created.
                    host.setFragmentResultListener("PASSWORD_FRAGMENT_RESULT_KEY", ResultCallback(1, host, fragment))
                } else {
                    // The host goes into CompletionCallback kind 5, which is passed as the
                    // completion of the cancelled dismissal.
                    host.dismiss(cancelled = true, fromRect = null, completion = CompletionCallback(host, 5))
                }
            }
            3 -> {
                val vc = target as SortOptionsVc
                // The completion here is CompletionCallback kind 7 and carries no host, unlike the
                // kind 5 completion in branch 1.
                vc.dismissInternal(true, null, false, CompletionCallback(7))
            }
            12 -> {
                val alertVc = target as CloudTransferFragment
                // The transfer session is cancelled first, and dismissWithResult then closes the
                // fragment.
                alertVc.session.cancel()
                TransitionFragment.dismissWithResult(alertVc)
            }

            13 ->{
                // target is a Ref.ObjectRef, a captured mutable variable, so the task used is
                // whatever it holds at click time. A null element makes the whole branch do
                // nothing.
                val task = (target as ObjectRef).element as TransferTask?
                task?.apply {
                    // Speed and last-update time are zeroed before any restart, so a restarted
                    // task starts its rate readings from scratch.
                    speed = 0f
                    lastUpdate = 0
                    // If the task has no service, it is reset but not restarted.
                    service()?.let {
                        // The coroutine gets the service and this task, and it is started on
                        // SYNC_DISPATCHER.
                        CoroutineLauncher.launchWithStart(
                            BlockingDispatcher.SYNC_DISPATCHER,
                            TransferCoroutine(it, this, null, 0)
                        )
                    }
                }
            }

            18->{
                // A cell without a clickAction ignores the click.
                val cell = target as ClickableCell
                cell.clickAction?.invoke()
            }

        }
    }
}
