package app.core

import app.ui3.HttpResult

/** Hands a request's HttpResult to the Box handler it wraps (kind 1, the only one the callers make). */
class ResponseAdapter(val handler: (HttpResult) -> Any?, val kind: Int) : (HttpResult) -> Any? {
    override fun invoke(result: HttpResult): Any? = handler(result)
}
