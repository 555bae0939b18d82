/*
 * Runs one captured callback when a Java launcher calls it as a coroutine block (scope,
 * continuation). The kind decides what the callback receives. Neither class suspends: each does
 * its call at once and returns Unit.
 */
package app.ui

import android.graphics.Bitmap
import app.ui3.CroppedBitmap

/**
 * A main-thread step of TaskContinuation's jobs, as a coroutine block (scope, continuation) for the Java
 * launchers: 3 hands the mosaic's merged bitmap to the editor's completion (EditActionHandler 21 takes a
 * CroppedBitmap); 5 shows "0 / n" before the picker's deletion starts (the Divider progress, as
 * NearbyShareCoroutine 0 shows each next one); 6 hands the deletion's error to its completion.
 */
class CoroutineArgLambda(private val target: Any?, private val value: Any?, continuation: Any?, private val kind: Int) :
    (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // Example: kind 5 with an array of 4 items calls target(0, 4). Kind 6 and any other
        // unlisted kind pass value unchanged.
        when (kind) {
            // value has to be a Bitmap; it is wrapped in a CroppedBitmap before it reaches the
            // completion.
            3 -> (target as (Any?) -> Any?)(CroppedBitmap(value as Bitmap))
            5 -> (target as (Any?, Any?) -> Any?)(0, (value as Array<*>).size)
            else -> (target as (Any?) -> Any?)(value)
        }
        return Unit
    }
}

/** TaskContinuation 15's end, as a coroutine block: the picker's deletion finished without error (its completion gets null). */
class TargetLambda(private val target: Any?, continuation: Any?, private val kind: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        (target as (Any?) -> Any?)(null)
        return Unit
    }
}
