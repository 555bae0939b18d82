/*
 * Carries the result of an operation as a success flag with an optional message and cause; SUCCESS
 * is a shared instance for success, and the two factories build failures with or without a cause.
 */
package app.result;

public class Outcome {
    public static final Outcome SUCCESS = new Outcome(true, null, null);

    public final boolean success;
    public final String message;
    public final Throwable cause;

    /**
     * The cause parameter accepts only an Exception, though the field can hold any Throwable.
     */
    public Outcome(boolean success, String message, Exception cause) {
        this.success = success;
        this.message = message;
        this.cause = cause;
    }

    public static Outcome failure(String message) {
        return new Outcome(false, message, null);
    }

    public static Outcome failureWithCause(String message, Exception cause) {
        return new Outcome(false, message, cause);
    }

    public String getMessage() {
        return this.message;
    }
}
