/*
 * A marker class: it has only a constant and a private constructor, so it is never instantiated.
 */
package vaultui;

/**
 * The permission settings screen's class. Its alert (DialogActionHandler 5) opens the system
 * app-details page; the alert's action reads only this class marker.
 */
public final class PermissionSettingsFragment {
    public static final int classFlag = 0;

    private PermissionSettingsFragment() {
    }
}
