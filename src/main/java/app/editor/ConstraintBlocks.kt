/*
 * Adapts raw Function1 blocks to the typed constraint DSL. block casts each one to a
 * ConstraintMaker function and discards its result, and the four extensions forward to the DSL
 * methods of the same name. The suppression covers that unchecked cast.
 */
@file:Suppress("UNCHECKED_CAST")

package app.editor

import app.ui.ConstraintMaker
import com.bumptech.glide.ConstraintViewDsl

// The editor's constraint blocks are Java classes implementing the raw Function1 (one class, many
// cases); Kotlin sees them as Function1<Any?, Any?>, so these take them for the DSL's typed blocks.
private fun block(f: Function1<*, *>): (ConstraintMaker) -> Unit = { (f as (ConstraintMaker) -> Any?)(it) }

/**
 * The wrapped block runs whenever the DSL calls it, with the DSL's ConstraintMaker.
 */
fun ConstraintViewDsl.makeConstraints(f: Function1<*, *>) = makeConstraints(block(f))
fun ConstraintViewDsl.remakeConstraints(f: Function1<*, *>) = remakeConstraints(block(f))
fun ConstraintViewDsl.updateConstraints(f: Function1<*, *>) = updateConstraints(block(f))
fun ConstraintViewDsl.addAction(f: Function1<*, *>) = addAction(block(f))
