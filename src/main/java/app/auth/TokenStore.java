/*
 * Parses the token text once at construction; accessToken is read then, while isValid reads the
 * JSON again on every call.
 */
package app.auth;

import java.nio.charset.StandardCharsets;

import app.ui3.JsonValue;

/**
 * A stored OAuth token: the drive's token response as JSON text, with the time it was received
 * ("current_time", seconds) added. Gives the access token and whether it is still valid.
 */
public final class TokenStore {
    public final JsonValue json;
    public final String accessToken;

    public TokenStore(String token) {
        this.json = new JsonValue(token.getBytes(StandardCharsets.UTF_8));
        this.accessToken = this.json.getChild("access_token").toStringOrNull();
    }

    /** Valid while the time it was received plus "expires_in" seconds still lies ahead. */
    public final boolean isValid() {
        double received = this.json.getChild("current_time").toDouble();
        long expiresIn = this.json.getChild("expires_in").toLong();
        // Seconds are added first and then scaled: received 1000 s plus expires_in 3600 gives
        // 4,600,000 ms, valid while the clock reads less than that.
        return (received + expiresIn) * 1000 > System.currentTimeMillis();
    }
}
