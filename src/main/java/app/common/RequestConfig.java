/*
 * Builds a Dropbox request config for a client identifier, with a null user locale and an
 * OkHttp3Requestor over the shared TimeoutDefaults client, so Dropbox calls share that client's
 * settings.
 */
package app.common;

import app.ui3.TimeoutDefaults;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;

/**
 * Dropbox's request config for the app's client id, sending through the kit's shared OkHttp client (so the drive
 * stand-in setting applies), as DropboxCloudService builds its own. Kind 7: the client rebuilt after a token refresh.
 */
public final class RequestConfig extends DbxRequestConfig {
    public RequestConfig(String clientIdentifier, int kind) {
        super(clientIdentifier, null, new OkHttp3Requestor(TimeoutDefaults.defaults));
    }
}
