// Stand-in for the HeyTap (OPPO) OpenID SDK's client (the name OaidFetcher imports): the connection to
// the phone maker's identify service and the call that reads the OpenID from it. No such service runs
// here, so binding fails and service stays null.
package heytap;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import binding.OpenIdConnection;

public final class OpenIdClient {
    public final Object lock = new Object();
    public final OpenIdConnection connection = new OpenIdConnection(this);
    public volatile IBinder service;

    /** The OpenID the connected service gives this app; empty when it gives none. */
    public String fetchOpenId(Context context) throws RemoteException {
        if (service == null) throw new RemoteException("identify service not connected");
        // Empty even when service is set: unlike the SDK, this stub never queries the bound
        // service.
        return "";
    }
}
