/*
 * Turns an incoming request into asynchronous processing. It numbers the request, moves its async
 * context from state 1 or 6 to state 2 and notifies the listeners. It then wraps the request in a
 * stream object and submits it to the router's thread pool, or drops it when the router is
 * disabled. The state change happens under the context's lock, while listener calls and submission
 * happen after the lock is released.
 */
package app.http.servlet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;

import org.eclipse.jetty.server.AsyncContinuation.AsyncEventState;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;

import javax.servlet.http.HttpServlet;

import app.http.servlet.b_2;
import app.http.servlet.c_2;

public abstract class AsyncServletDispatcher extends HttpServlet {
    // Starts async processing and hands the request to the router as a synchronous stream.
    @Override
    public final void b(b_2 req, c_2 res) throws ServletException {
        // instanceof is false for null, so a missing request or response throws here.
        if (!(req instanceof b_2) || !(res instanceof c_2)) {
            throw new ServletException("non-HTTP request or response");
        }

        b_2 httpRequest = (b_2) req;
        vs.c_2 dispatcher = (vs.c_2) this;
        long startTime = System.currentTimeMillis();
        vs.d_2 server = dispatcher.b;
        // Post-increment: the first request gets id 0 and leaves the counter at 1. The id appears
        // in the log line and in the object registered below.
        int count = server.d;
        server.d = count + 1;
        Logger log = vs.d_2.e;
        if (log.isLoggable(Level.FINE)) {
            log.fine(String.format("HttpServlet.service(): id: %3d, request URI: %s", Integer.valueOf(count), ((Request) httpRequest).d()));
        }

        Request asyncRequest = (Request) httpRequest;
        if (!asyncRequest.b) {
            throw new IllegalStateException("!asyncSupported");
        }

        pr.d_2 asyncContext = asyncRequest.a;
        asyncContext.getClass();
        asyncContext.k = true;
        pr.c_2 requestState = asyncContext.a;
        Request request = requestState.i;
        sr.c_2 servletMapping = requestState.i.e;
        Response response = requestState.m;
        synchronized (asyncContext) {
            int i = asyncContext.d;
            // Any other state aborts, with the context's own description as the message.
            if (i != 1 && i != 6) {
                throw new IllegalStateException(asyncContext.g());
            }
            asyncContext.f = false;
            asyncContext.g = false;
            AsyncEventState listenerInfo = asyncContext.i;
            if (listenerInfo != null && request == ((b_2) listenerInfo.b) && response == ((c_2) listenerInfo.c) && servletMapping == ((sr.c_2) listenerInfo.d)) {
                listenerInfo.getClass();
            } else {
                asyncContext.i = new AsyncEventState(asyncContext, servletMapping, request, response);
            }
            asyncContext.d = 2;
            // Swaps the two lists: the former c becomes the active b for notification below, and
            // the previous b, now c, is emptied for reuse.
            ArrayList arrayList = asyncContext.b;
            asyncContext.b = asyncContext.c;
            asyncContext.c = arrayList;
            if (arrayList != null) {
                arrayList.clear();
            }
        }
        // Listeners run outside the lock. An exception from one is passed to a static handler, so
        // the remaining listeners are still called.
        ArrayList arrayList2 = asyncContext.b;
        if (arrayList2 != null) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                so.b_2 asyncListener = (so.b_2) it.next();
                try {
                    asyncListener.d(asyncContext.i);
                } catch (Exception e) {
                    pr.d_2.l.i(e);
                }
            }
        }

        pr.d_2 asyncContext2 = asyncRequest.a;
        asyncContext2.m(60000);
        asyncContext2.a(new vs.a_2(count, startTime));
        us.b_2 router = dispatcher.a;
        vs.b_2 syncStream = new vs.b_2(dispatcher, router.b, asyncContext2, httpRequest);
        // A disabled router only logs the stream, and no pool work is queued.
        if (!router.c) {
            us.b_2.k.fine("Router disabled, ignoring incoming: " + syncStream);
            return;
        }
        us.b_2.k.fine("Received synchronous stream: " + syncStream);
        vn.a_2 threadPool = router.a;
        threadPool.getClass();
        threadPool.l.execute(syncStream);
    }

    static {
        ResourceBundle.getBundle("javax.servlet.http.LocalStrings");
    }
}
