/*
 * Checked exception for an OAuth failure, keeping the string error code and joining it into the
 * message.
 */
package app.cloud.drive;

import app.editor2.ViewUtils;

public final class BaiduOAuthException extends Exception {
    public final String errorCode;

    public BaiduOAuthException(String errorCode, String message) {
        super(ViewUtils.concat("Baidu OAuth error ", errorCode, ": ", message));
        this.errorCode = errorCode;
    }
}
