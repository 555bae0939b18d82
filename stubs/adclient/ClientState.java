// Stand-in for Google Mobile Ads' shared client state (the name the program's ad start-up imports):
// one instance holding the request settings, written under its lock.
package adclient;

import adkit.RequestSettings;

public final class ClientState {
    private static final ClientState INSTANCE = new ClientState();
    public final Object lock = new Object();
    public RequestSettings requestSettings;

    public static ClientState getInstance() { return INSTANCE; }
}
