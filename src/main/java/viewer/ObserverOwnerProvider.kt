/*
 * Lets list cells ask the screen that hosts them which lifecycle to observe under.
 */
package viewer

import androidx.lifecycle.LifecycleOwner

/** Names the lifecycle that a screen's list cells observe data under (null: none). */
interface ObserverOwnerProvider {
    val observerOwner: LifecycleOwner?
}
