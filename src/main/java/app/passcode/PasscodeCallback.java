package app.passcode;

/**
 * Lets a host report its lock state and receive the result of a passcode check.
 */
public interface PasscodeCallback
{
    boolean isLocked();

    /** Whether leaving the app from this screen locks it again (the share screen asks on pause). */
    default boolean shouldShowPassword() {
        return isLocked();
    }
    
    /**
     * true on success.
     */
    void onPasscodeResult(final boolean p0);
}
