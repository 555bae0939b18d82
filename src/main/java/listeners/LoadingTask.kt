/*
 * Runs as a suspend block on the main scope: it puts the overlay into the content view and sizes
 * it, then puts the indicator into the overlay and centres it there.
 */
package listeners

import android.view.View
import android.view.ViewGroup
import app.ui3.addSubview
import com.bumptech.glide.d_2
import kotlinx.coroutines.CoroutineScope

/**
 * A screen's loading overlay, put up on the main scope (case 9, the devices screen's revoke): the
 * overlay covers the content view with its spinner centred, until the request's callback removes it.
 */
class LoadingTask(private val overlay: View, private val indicator: View, private val content: View,
    private val continuation: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Adding the overlay first means the indicator lands inside it, drawn above the content the
     * overlay covers.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (content as ViewGroup).addSubview(overlay)
        d_2.x(overlay).B { it.size.link(null) }
        (overlay as ViewGroup).addSubview(indicator)
        d_2.x(indicator).B { it.center.link(null) }
    }
}
