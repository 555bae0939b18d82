@file:JvmName("ResultBox")

package app.cloud.ui

/** [value] (a value, or ResultKt.createFailure's failure) as a boxed kotlin.Result, which Java code can't build itself. */
fun boxResult(value: Any?): Any = Result.success(value)
