package app.garvito;

import app.ui.CallbackAdapter;
import app.ui3.CommonUtilKt;
import app.vault2.RepositoryHolder;
import fi.iki.elonen.NanoHTTPD;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J52 Nearby Drop, send: once the sender's own server is up, it says hello to the receiver whose QR code it read, and a
 * receiver of the same protocol version links. The receiver is played by the test on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyDropLinkTest extends AppStart {
    final CopyOnWriteArrayList<JSONObject> hellos = new CopyOnWriteArrayList<>();
    NanoHTTPD receiver;
    NearDropManager manager;

    /** The other phone: answers /hello with this reply. */
    int receiver(String reply) throws Exception {
        receiver = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                Map<String, String> body = new HashMap<>();
                try {
                    session.parseBody(body);
                    if ("/hello".equals(session.getUri())) hellos.add(new JSONObject(body.get("postData")));
                } catch (Exception e) {
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.toString());
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json", reply);
            }
        };
        receiver.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return receiver.getListeningPort();
    }

    @After
    public void stop() {
        if (receiver != null) receiver.stop();
        if (manager != null) ((RepositoryHolder) manager.holder.repository).stopServer();
    }

    /** The sender's server starts (the scanned code's address and port given), then the hello goes out. */
    void link(int port) {
        Assume.assumeTrue(CommonUtilKt.getLocalNetworkAddress(RuntimeEnvironment.getApplication()) != null);
        manager = NearDropManager.getInstance();
        ((RepositoryHolder) manager.holder.repository).startServer(32289,
                new LinkDeviceCallback(manager, "127.0.0.1", port, new CallbackAdapter(15, new ScannerFragment())));
    }

    @Test
    public void sameVersionLinks() throws Exception {
        link(receiver("{\"result\":\"ok\",\"version\":4}"));
        waitFor(() -> manager.status == TransferState.CONNECTEDREADYSEND);
        assertEquals(1, hellos.size());
        JSONObject hello = hellos.get(0);
        assertEquals(HelloAction.SEND.getValue(), hello.get("action"));
        assertEquals(4, hello.getInt("version"));
        assertTrue(hello.toString(), hello.getInt("port") > 0 && !hello.getString("ip").isEmpty());
        assertEquals("127.0.0.1", manager.hostAddress);
    }

    @Test
    public void anOlderReceiverIsRefused() throws Exception {
        link(receiver("{\"result\":\"ok\",\"version\":3}"));
        waitFor(() -> hellos.size() == 1);
        idle(500);
        assertEquals(TransferState.NOREADY, manager.status);
    }
}
