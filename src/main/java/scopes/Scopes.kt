/*
 * Each call returns a new main-dispatcher scope, which the caller owns and must cancel.
 */
package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

fun mainScope(): CoroutineScope = MainScope()
