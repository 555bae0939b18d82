/*
 * Server-start callback that adds the holder's routes through its repository, then passes address,
 * port and error unchanged to the wrapped callback and returns that callback's result.
 */
package tasks;

import app.server.Route;
import app.vault2.RepositoryHolder;
import channel.ChannelHolder;
import kotlin.jvm.functions.Function3;

/**
 * The Nearby Drop server's start (the holder's repository): once it listens, its routes are added; then the
 * callback hears (address, port, error). Case 5: the receiver's advertising (GarviToFragment) and the sender's own
 * server before its hello (NearDropManager.tryToLinkDevice).
 */
public final class ChannelTask implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final ChannelHolder holder;
    public final Object callback;

    public ChannelTask(int kind, ChannelHolder holder, Object callback) {
        this.kind = kind;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object address, Object port, Object error) {
        // A server already running (reused by startServer) has its routes.
        if (error == null && ((app.server.RoutingServer) ((RepositoryHolder) holder.repository).target).handlers.isEmpty()) {
            // Both holder.repository and its target are cast, so a repository or target of another
            // type throws ClassCastException on the line above.
            for (Route route : holder.routes()) ((RepositoryHolder) holder.repository).addRoute(route);
        }
        // The callback runs whether or not the start failed, so the caller learns of any error
        // through it.
        return ((Function3) callback).invoke(address, port, error);
    }
}
