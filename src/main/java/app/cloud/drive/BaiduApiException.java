/*
 * Checked exception carrying a numeric API error code, which also prefixes the message.
 */
package app.cloud.drive;

public final class BaiduApiException extends Exception {
    public final long errorCode;

    public BaiduApiException(long errorCode, String message) {
        super("Baidu API error " + errorCode + ": " + message);
        this.errorCode = errorCode;
    }
}
