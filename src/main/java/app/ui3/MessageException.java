/*
 * A Throwable that keeps its message both in the base class and in its own message field.
 */
package app.ui3;

public final class MessageException extends Throwable {
    public final String message;

    public MessageException(String message) {
        super(message);
        this.message = message;
    }
}
