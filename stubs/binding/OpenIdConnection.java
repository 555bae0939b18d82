// Stand-in for the HeyTap OpenID SDK's service connection (the name OaidFetcher imports): keeps the
// bound service on the client and wakes the thread waiting on the client's lock.
package binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import heytap.OpenIdClient;

public final class OpenIdConnection implements ServiceConnection {
    private final OpenIdClient client;

    public OpenIdConnection(OpenIdClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.service = service;
        synchronized (client.lock) {
            client.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
    }
}
