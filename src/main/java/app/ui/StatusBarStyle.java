/*
 * Two status bar appearances that a screen can request.
 */
package app.ui;

public enum StatusBarStyle {
    LightContent,
    Default;

    private StatusBarStyle() {
    }
}
