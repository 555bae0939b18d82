/*
 * Adapts a one-argument HttpResult handler so that, depending on kind, the result is enriched
 * before the handler runs.
 */
package app.core

import app.common.withJson
import app.ui3.HttpResult

/** Hands a request's HttpResult to the Box handler it wraps; kind 1 (the callers' only one) parses the body as JSON into its metadata first. */
class ResponseAdapter(val handler: (HttpResult) -> Any?, val kind: Int) : (HttpResult) -> Any? {
    /**
     * Only kind 1 goes through withJson; every other kind hands the original result on, and the
     * handler's return value comes back unchanged.
     */
    override fun invoke(result: HttpResult): Any? = handler(if (kind == 1) withJson(result) else result)
}
