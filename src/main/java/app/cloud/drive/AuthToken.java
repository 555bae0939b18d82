/*
 * Holds a Credential's access token, refresh token and expiry for its owning GoogleAuthService,
 * and turns the three values into a JSON string.
 */
package app.cloud.drive;

import app.ui3.JsonValue;
import auth.Credential;

public final class AuthToken implements Credential {
    public final GoogleAuthService owner;
    public String accessToken;
    public final String refreshToken;
    /**
     * Not final, like accessToken, so both can be replaced in place while the refresh token stays
     * fixed.
     */
    public long expiresAt;

    public AuthToken(GoogleAuthService owner, String accessToken, String refreshToken, long expiresAt) {
        this.owner = owner;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
    }

    public final String toJson() {
        JsonValue json = new JsonValue();
        String accessToken = this.accessToken;
        json.put2("accessToken", new JsonValue(accessToken));
        String refreshToken = this.refreshToken;
        // Throws when refreshToken is null, so a token without one cannot be serialized;
        // accessToken gets no such check.
        kotlin.jvm.internal.Intrinsics.checkNotNull(refreshToken);
        json.put2("refreshToken", new JsonValue(refreshToken));
        long expiresAt = this.expiresAt;
        json.put2("expiresAt", new JsonValue(expiresAt));
        return json.getValue().toString();
    }
}
