// Stand-in for a TV that plays cast video: a plain UPnP/DLNA media renderer on this machine (NanoHTTPD on 127.0.0.1).
// It serves its device description and the AVTransport:1 and RenderingControl:1 services over SOAP. "Playing" fetches
// the given URI from the program's cast media server and counts the bytes it gets; the position runs with the clock.
// The program finds it through the system property "pv.upnp.renderers" (its description URL, see ControlPointImpl).
package example.renderer;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class RendererServer extends NanoHTTPD {
    static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    static final String RC = "urn:schemas-upnp-org:service:RenderingControl:1";
    /**
     * These are the only actions answered, so actions that AVTransport:1 and RenderingControl:1
     * require of a real renderer, such as GetMediaInfo or ListPresets, get error 401. No
     * ConnectionManager service is offered either, though MediaRenderer:1 requires one.
     */
    static final String[] AVT_ACTIONS = {"SetAVTransportURI", "Play", "Pause", "Stop", "Seek", "GetTransportInfo", "GetPositionInfo"};
    static final String[] RC_ACTIONS = {"GetVolume", "SetVolume"};

    public final String friendlyName;
    private volatile String uri;
    private volatile String state = "NO_MEDIA_PRESENT";
    private long positionMs;
    private long playingSince;
    private int volume = 50;
    public final AtomicLong bytesFetched = new AtomicLong();
    public volatile int fetchStatus;
    public volatile String fetchContentType;

    public RendererServer(String friendlyName) {
        super("127.0.0.1", 0);
        this.friendlyName = friendlyName;
    }

    /** Starts the renderer and returns its description URL. */
    public String startServer() throws java.io.IOException {
        start(SOCKET_READ_TIMEOUT, true);
        return descriptionUrl();
    }

    public String descriptionUrl() { return "http://127.0.0.1:" + getListeningPort() + "/description.xml"; }
    public String getCurrentUri() { return uri; }
    public String getTransportState() { return state; }
    public int getVolume() { return volume; }

    public synchronized long getPositionMs() {
        return "PLAYING".equals(state) ? positionMs + System.currentTimeMillis() - playingSince : positionMs;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        if (path.equals("/description.xml")) return xml(description());
        if (path.equals("/AVTransport/scpd.xml")) return xml(scpd(AVT_ACTIONS));
        if (path.equals("/RenderingControl/scpd.xml")) return xml(scpd(RC_ACTIONS));
        if (path.endsWith("/control") && session.getMethod() == Method.POST) {
            try {
                Map<String, String> files = new HashMap<>();
                session.parseBody(files);
                String body = files.get("postData");
                String soapAction = session.getHeaders().get("soapaction");
                String name = soapAction == null ? "" : soapAction.replace("\"", "").replaceAll(".*#", "");
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Element call = firstElement(factory.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(body.getBytes("UTF-8"))).getElementsByTagNameNS("*", "Body").item(0));
                Map<String, String> in = new HashMap<>();
                if (call != null) {
                    for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                        // InstanceID is read like any other argument but never checked, where a
                        // real renderer answers 718 for an unknown one.
                        if (n instanceof Element) in.put(n.getLocalName() != null ? n.getLocalName() : n.getNodeName(), n.getTextContent());
                    }
                }
                String type = path.startsWith("/AVTransport") ? AVT : RC;
                Map<String, String> out = act(name, in);
                if (out == null) return soapError(401, "Invalid Action");
                StringBuilder sb = new StringBuilder("<u:" + name + "Response xmlns:u=\"" + type + "\">");
                for (Map.Entry<String, String> e : out.entrySet()) sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
                return xml(envelope(sb.append("</u:").append(name).append("Response>").toString()));
            } catch (Exception e) {
                return soapError(402, "Invalid Args");
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
    }

    private synchronized Map<String, String> act(String name, Map<String, String> in) {
        Map<String, String> out = new LinkedHashMap<>();
        switch (name) {
            case "SetAVTransportURI":
                uri = in.get("CurrentURI");
                state = "STOPPED";
                positionMs = 0;
                return out;
            case "Play":
                if (uri == null) return null;
                if (!"PLAYING".equals(state)) {
                    playingSince = System.currentTimeMillis();
                    state = "PLAYING";
                    // The fetch reads as fast as the server sends, unpaced by the position, and
                    // neither Pause nor Stop ends it; each Play from a non-playing state opens the
                    // URI again from its start.
                    fetch(uri);
                }
                return out;
            case "Pause":
                // Accepted in any state, even without media, where a real renderer answers 701 to
                // a transition it can't make.
                positionMs = getPositionMs();
                state = "PAUSED_PLAYBACK";
                return out;
            case "Stop":
                positionMs = 0;
                state = "STOPPED";
                return out;
            case "Seek":
                // Unit is ignored, and a Target that parseTime rejects seeks to 0 rather than
                // giving the 711 error a real renderer returns.
                positionMs = parseTime(in.get("Target")) * 1000;
                playingSince = System.currentTimeMillis();
                return out;
            case "GetTransportInfo":
                out.put("CurrentTransportState", state);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                return out;
            case "GetPositionInfo":
                out.put("Track", "1");
                out.put("TrackDuration", "NOT_IMPLEMENTED");
                out.put("TrackURI", uri == null ? "" : uri);
                out.put("RelTime", formatTime(getPositionMs() / 1000));
                out.put("AbsTime", "NOT_IMPLEMENTED");
                return out;
            case "GetVolume":
                out.put("CurrentVolume", String.valueOf(volume));
                return out;
            case "SetVolume":
                volume = Integer.parseInt(in.get("DesiredVolume"));
                return out;
            default:
                return null;
        }
    }

    /** Reads the media the way a TV would, counting the bytes. */
    private void fetch(String mediaUri) {
        Thread t = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(mediaUri).openConnection();
                fetchStatus = c.getResponseCode();
                fetchContentType = c.getContentType();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) bytesFetched.addAndGet(n);
                }
            } catch (Exception e) {
                if (fetchStatus == 0) fetchStatus = -1;
            }
        }, "renderer-fetch");
        t.setDaemon(true);
        t.start();
    }

    static long parseTime(String t) {
        if (t == null || !t.matches("\\d+:\\d{1,2}:\\d{1,2}(\\.\\d+)?")) return 0;
        String[] p = t.split("[:.]");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + Long.parseLong(p[2]);
    }

    static String formatTime(long s) { return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60); }

    private String description() {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + friendlyName + "</friendlyName>"
                + "<manufacturer>Stand-in</manufacturer><modelName>Renderer</modelName><UDN>uuid:standin-renderer-" + getListeningPort() + "</UDN><serviceList>"
                + service(AVT, "AVTransport") + service(RC, "RenderingControl") + "</serviceList></device></root>";
    }

    private static String service(String type, String name) {
        // The eventSubURL is listed but never served, so no GENA subscription or state event ever
        // happens here, and each SCPD lists bare action names with no arguments or state
        // variables.
        return "<service><serviceType>" + type + "</serviceType><serviceId>urn:upnp-org:serviceId:" + name + "</serviceId><SCPDURL>/" + name
                + "/scpd.xml</SCPDURL><controlURL>/" + name + "/control</controlURL><eventSubURL>/" + name + "/event</eventSubURL></service>";
    }

    private static String scpd(String[] actions) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><actionList>");
        for (String a : actions) sb.append("<action><name>").append(a).append("</name></action>");
        return sb.append("</actionList></scpd>").toString();
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + body + "</s:Body></s:Envelope>";
    }

    private Response soapError(int code, String description) {
        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/xml", envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode><errorDescription>" + description
                + "</errorDescription></UPnPError></detail></s:Fault>"));
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    private static Response xml(String s) { return newFixedLengthResponse(Response.Status.OK, "text/xml; charset=\"utf-8\"", s); }
}
