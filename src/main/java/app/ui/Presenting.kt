/*
 * Top-level Kotlin wrappers that forward to TransitionFragment's static presentation and dismissal
 * methods; every mask argument is accepted and dropped.
 */
package app.ui

// The top-level forms Kotlin screens import for TransitionFragment's presentations; mask is the
// default-argument bit set the calls were written with (the nulls they pass are the defaults).

fun presentFragment(
    source: TransitionFragment,
    fragment: TransitionFragment,
    transitionStyle: TransitionType?,
    containerPosition: Alignment?,
    completion: (() -> Unit)?,
    mask: Int,
) = TransitionFragment.presentFragment(source, fragment, transitionStyle, containerPosition, completion)

/**
 * Receiver form that leaves every presentation option at TransitionFragment's own defaults.
 */
fun TransitionFragment.presentFragment(fragment: TransitionFragment) = TransitionFragment.presentFragment(this, fragment)

/** Presents the fragment; its result (what it is dismissed with) goes to onResult. */
fun presentFragmentForResult(source: TransitionFragment, fragment: TransitionFragment, onResult: (Any?) -> Unit, mask: Int) =
    TransitionFragment.presentWithListener(source, fragment, onResult)

/**
 * The suppressed warning means a member with the same name and shape exists, and a call on an
 * instance picks that member over this extension.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun TransitionFragment.dismissWithResult(result: Any?) = TransitionFragment.dismissWithResult(this, result)
