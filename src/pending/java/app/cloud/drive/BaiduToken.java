package app.cloud.drive;

import app.ui3.JsonValue;

import java.util.Map;

/**
 * expiresIn is the lifetime as given; expiresAt is the absolute expiry kept alongside it so a
 * reload can check expiry without knowing when the token was issued.
 */
public final class BaiduToken {
    public final String accessToken;
    public final String refreshToken;
    public final long expiresIn;
    public final long expiresAt;

    public BaiduToken(String accessToken, long expiresIn, String refreshToken, long expiresAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.expiresAt = expiresAt;
    }

    /**
     * Key names here must match what the reader of this JSON expects; renaming one loses that
     * field on reload.
     */
    public final String toJson() {
        Map map = yo.v_2.F(new xo.d_2("access_token", this.accessToken), new xo.d_2("refresh_token", this.refreshToken), new xo.d_2("expires_in", Long.valueOf(this.expiresIn)), new xo.d_2("expires_at", Long.valueOf(this.expiresAt)));
        return new JsonValue(map).value.toString();
    }
}
