package app.brabetix;

/** The owner of a PasscodeView: told of a finished passcode entry (the view reads the album and mode from it). */
public interface PasscodeDelegate {
}
