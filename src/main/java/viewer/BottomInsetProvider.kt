/*
 * Lets a screen report how many pixels its own bottom controls cover.
 */
package viewer

/** A screen that covers the bottom of the window with its own controls (px), e.g. the player's bar while it plays. */
interface BottomInsetProvider {
    fun bottomOverlayInset(): Float
}
