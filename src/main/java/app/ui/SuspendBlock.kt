/*
 * Runs one of two main-thread steps as a suspending block chosen by kind; any other kind does
 * nothing. The values are held by position and each case casts only the slots it reads, so a
 * caller must put each object in the slot its case expects. Kind 3 never reads the second slot.
 */
package app.ui

import alert2.AlertViewController
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.ui3.AsyncTask
import app.ui3.Localizer
import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread steps launched as coroutine blocks, by kind: 3 the viewer's share (the exported copy's uri goes
 * to the share sheet once the "Preparing..." alert is gone), 16 a timer's invalidate (AsyncTask: marks it done,
 * so its pending tick runs nothing and is not scheduled again).
 */
class SuspendBlock private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
) : suspend (CoroutineScope) -> Unit {

    /** The callers' compiled shape: six captured values, the continuation slot (null) and the kind. */
    constructor(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, continuation: kotlin.coroutines.Continuation<*>?, kind: Int) :
        this(kind, a, b, c, d, e)

    /**
     * One-value form with the other slots null; kind 16 reads only first.
     */
    constructor(target: Any?, continuation: kotlin.coroutines.Continuation<*>?, kind: Int) : this(kind, target, null, null, null, null)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> {
                val alert = first as AlertViewController
                val uri = third as Uri
                val activity = fourth as FragmentActivity
                val type = (fifth as Context).contentResolver.getType(uri) ?: "*/*"
                // The intent is built and launched inside the dismiss completion, so the chooser
                // opens only after the alert has closed. The read-grant flag lets the chosen app
                // open the content uri.
                alert.dismiss(true, null) {
                    val send = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(Intent.createChooser(send, Localizer.localize("Share to")))
                }
            }
            16 -> (first as AsyncTask).running = true
        }
    }
}
