/*
 * Holds the server's repository and its transfer reporter, and builds the route handlers on
 * request. Each call to routes creates new handler objects. The file and control handlers get the
 * current server reporter, and each PhotoWifi handler gets its path and a case number.
 */
package channel;

import app.garvito.ControlRouteHandler;
import app.garvito.FileRequestHandler;
import app.progress.ProgressReporter;
import app.server.HttpMethod;
import app.server.Route;
import app.zalterel.PhotoWifiRouteHandler;

/**
 * The Nearby Drop server (both phones run one): its web server (repository, closed by the screen) and the routes it
 * serves once it listens (ChannelTask 5): the sender's files (/file/, /info/, /thumbnail/, /live/), the receiver's
 * file list (/startSendFileList, /sendFileList, /endSendFileList) and the link (/hello, /cancel).
 */
public final class ChannelHolder {
    public Object repository;
    /** The transfer state the control and file routes report to (its managers). */
    public ProgressReporter server;

    /**
     * server must be set before this is called, because each handler receives the object the field
     * points to at that moment; replacing the field later does not reach handlers already built.
     */
    public Route[] routes() {
        // The three ControlRouteHandler entries differ only in method and case (0, 1, 2). The
        // array order is the order in which the routes are handed on.
        return new Route[] {
                new FileRequestHandler(server, HttpMethod.GET),
                new PhotoWifiRouteHandler(HttpMethod.POST, "/endSendFileList", 10),
                new PhotoWifiRouteHandler(HttpMethod.GET, "/info/", 11),
                new ControlRouteHandler(server, HttpMethod.GET, 0),
                new ControlRouteHandler(server, HttpMethod.POST, 1),
                new PhotoWifiRouteHandler(HttpMethod.GET, "/thumbnail/", 12),
                new PhotoWifiRouteHandler(HttpMethod.POST, "/sendFileList", 13),
                new PhotoWifiRouteHandler(HttpMethod.POST, "/startSendFileList", 14),
                new ControlRouteHandler(server, HttpMethod.POST, 2)};
    }
}
