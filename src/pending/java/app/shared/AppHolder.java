/*
 * Exposes one ChildAlbumsFragment, created when the class initializes, through a static field.
 */
package app.shared;

import app.ui.ChildAlbumsFragment;

public abstract class AppHolder {
    public static final ChildAlbumsFragment shared = new ChildAlbumsFragment();
}
