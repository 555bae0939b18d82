package app.passcode;

/**
 * Lets a host report its lock state and receive the result of a passcode check.
 */
public interface PasscodeCallback
{
    boolean isLocked();
    
    /**
     * true on success.
     */
    void onPasscodeResult(final boolean p0);
}
