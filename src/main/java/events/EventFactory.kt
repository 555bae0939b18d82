/*
 * Joins the activity's simple class name and a step into one log line; kind plays no part in the
 * text.
 */
package events

import android.app.Activity

/** Words an activity's lifecycle step for the log ("MainActivity onResume"); kind 26 is start-up's. */
class EventFactory(@JvmField val kind: Int) {
    fun event(activity: Activity, step: String): String = activity.javaClass.simpleName + " " + step
}
