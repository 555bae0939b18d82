/*
 * Adds no state to DbxCredential; it only reorders the constructor arguments and offers a shared
 * serializer.
 */
package app.auth;

import com.dropbox.core.oauth.DbxCredential;

/**
 * The Dropbox credential built from a sign-in's token response; the sign-in code passes the
 * expiry first. {@link #WRITER} turns a credential into the JSON that DbxCredential's reader
 * reads back when the account is loaded again.
 */
public final class TokenCredential extends DbxCredential {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final Writer WRITER = new Writer();

    public TokenCredential(Long expiresAt, String accessToken, String refreshToken, String appKey, String appSecret) {
        // Moves expiresAt into second place, where DbxCredential takes it after the access token.
        super(accessToken, expiresAt, refreshToken, appKey, appSecret);
    }

    public static final class Writer {
        public final String serialize(DbxCredential credential, boolean indent) {
            return DbxCredential.Writer.writeToString(credential, indent);
        }
    }
}
