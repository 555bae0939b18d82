/*
 * One call with no arguments, made after the launch has happened.
 */
package adoverlay;

/** Told when an ad's overlay (or the app it opened) was launched. */
public interface OverlayCallback {
    void onOverlayLaunched();
}
