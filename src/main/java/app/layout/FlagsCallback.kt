/*
 * Names appcompat's menu builder and a listener for menus closing and sub-menus opening, which
 * implementers receive with the menu concerned.
 */
package app.layout

/** A menu's builder (appcompat's MenuBuilder), as the menu callbacks name it. */
typealias ConstraintFlags = androidx.appcompat.view.menu.MenuBuilder

/** Hears a menu close and a sub-menu open (appcompat's MenuPresenter.Callback under the program's names). */
interface FlagsCallback {
    fun onClosed(flags: ConstraintFlags, allClosed: Boolean)

    fun onOpen(flags: ConstraintFlags): Boolean
}
