/*
 * Wraps the platform Topics API call in a suspend function and copies each returned topic into the
 * app's own TopicsResult.
 */
package app.topics2

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import androidx.core.os.asOutcomeReceiver
import com.google.android.gms.internal.ads.d9_2
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shared utility for fetching Google Privacy Sandbox Topics.
 */
abstract class TopicsSource(
    val mTopicsManager: TopicsManager
) {

    /**
     * Suspends until the platform answers through the outcome receiver, resuming with the response
     * or throwing its error. Runnable::run delivers that callback directly on whatever thread the
     * manager reports from.
     */
    open suspend fun getTopics(request: ThumbnailRequest): TopicsResult {
        val topicsRequest = buildRequest(request)
        val result = suspendCancellableCoroutine<GetTopicsResponse> { cont ->
            mTopicsManager.getTopics(
                topicsRequest,
                Runnable::run,
                cont.asOutcomeReceiver()
            )
        }
        // Each platform topic is copied field by field, with topicId stored as topicCode.
        val entries = result.topics.map { t ->
            TopicEntry(
                taxonomyVersion = t.taxonomyVersion,
                modelVersion = t.modelVersion,
                topicCode = t.topicId
            )
        }
        return TopicsResult(entries = entries)
    }

    /**
     * Open, so a subclass can supply a different request.
     */
    open fun buildRequest(request: ThumbnailRequest): GetTopicsRequest {
        val builder = d9_2.g(
            d9_2.f()
        )
        return builder.build()
    }
}
