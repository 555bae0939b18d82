/*
 * Immutable token record that can serialize itself to a JSON string.
 */
package app.cloud.drive;

import app.ui3.JsonValue;

import java.util.Map;

public final class BaiduToken {
    public final String accessToken;
    public final String refreshToken;
    public final long expiresIn;
    public final long expiresAt;

    /**
     * The argument order differs from the field order: expiresIn comes before refreshToken.
     */
    public BaiduToken(String accessToken, long expiresIn, String refreshToken, long expiresAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.expiresAt = expiresAt;
    }

    public final String toJson() {
        // Keys are snake_case, and both expiry values are boxed as Long so they are written as
        // JSON numbers rather than strings.
        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("access_token", this.accessToken), new kotlin.Pair("refresh_token", this.refreshToken), new kotlin.Pair("expires_in", Long.valueOf(this.expiresIn)), new kotlin.Pair("expires_at", Long.valueOf(this.expiresAt)));
        return new JsonValue(map).getValue().toString();
    }
}
