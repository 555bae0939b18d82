/*
 * Serves every drive request from one synchronized dispatch. serve reads the body, except for
 * multipart forms, and picks a handler by the host that leads the path. Each handler then edits an
 * in-memory tree of Node objects keyed by id, with one tree per drive. A tree is made on first
 * use, with a root of id "0" for Box and "root" for all other drives. Multi-step uploads keep
 * their pieces in shared maps until a final call joins them into one node: sessions for Box,
 * Google and Baidu, dbxSessions for Dropbox, and the large-file maps for B2. Node ids come from
 * one counter shared by all drives, and any JSON, parse or read error becomes an empty 400.
 */
package example.drives;

import fi.iki.elonen.NanoHTTPD;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the cloud drives' web APIs (Box 2.0, Google Drive v3, Backblaze B2 v3, Dropbox v2, OneDrive
 * (Microsoft Graph v1.0) and Baidu Netdisk (xpan)): one small HTTP
 * server on 127.0.0.1 that keeps a real file tree in memory per drive and answers in the JSON
 * shapes of those APIs (list, create folder, upload whole or in parts, download, delete, tokens).
 * Requests reach it as http://127.0.0.1:PORT/&lt;original host&gt;/&lt;original path&gt;:
 * the program's drive requests are redirected there when the setting CLOUD_DRIVE_SERVER (prefs
 * "config") holds {@link #baseUrl()} (see app.cloud.drive.DriveHostRedirect).
 */
public final class DriveServer extends NanoHTTPD {
    /** One file or folder of a drive. */
    public static final class Node {
        public final String id;
        public String name;
        public Node parent;
        public final boolean folder;
        public byte[] data = new byte[0];
        public long created = System.currentTimeMillis(), modified = created;
        Node(String id, String name, Node parent, boolean folder) {
            this.id = id; this.name = name; this.parent = parent; this.folder = folder;
        }
    }

    private static final class Session {
        final String folderId, name;
        final long size;
        final Map<Long, JSONObject> parts = new LinkedHashMap<>();
        final Map<Long, byte[]> bytes = new HashMap<>();
        Session(String folderId, String name, long size) { this.folderId = folderId; this.name = name; this.size = size; }
    }

    private final Map<String, Map<String, Node>> drives = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private long nextId = 1000;
    /** Part size that Box upload sessions announce (small, so tests can upload in parts). */
    public int boxPartSize = 1024 * 1024;

    public DriveServer() { super("127.0.0.1", 0); }

    public String startServer() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return baseUrl();
    }

    public String baseUrl() { return "http://127.0.0.1:" + getListeningPort() + "/"; }

    /** The files of a drive ("box", "google"), for tests to look at. */
    public synchronized List<Node> nodes(String drive) { return new ArrayList<>(tree(drive).values()); }

    /** Space each drive offers when asked about its quota (the transfer screen's usage line). */
    public long quota = 10L * 1024 * 1024 * 1024;

    /** Bytes a drive's files take. */
    private static long used(Map<String, Node> t) {
        long u = 0;
        for (Node n : t.values()) if (!n.folder) u += n.data.length;
        return u;
    }

    private Map<String, Node> tree(String drive) {
        Map<String, Node> t = drives.get(drive);
        if (t == null) {
            t = new LinkedHashMap<>();
            String rootId = drive.equals("box") ? "0" : "root";  // Google Drive and B2 buckets: "root"
            t.put(rootId, new Node(rootId, "", null, true));
            drives.put(drive, t);
        }
        return t;
    }

    private String newId() { return String.valueOf(nextId++); }

    private static Node child(Map<String, Node> t, Node parent, String name) {
        for (Node n : t.values()) if (n.parent == parent && n.name.equals(name)) return n;
        return null;
    }

    private static List<Node> children(Map<String, Node> t, Node parent) {
        List<Node> out = new ArrayList<>();
        for (Node n : t.values()) if (n.parent == parent) out.add(n);
        out.sort((a, b) -> a.name.compareTo(b.name));
        return out;
    }

    private static void remove(Map<String, Node> t, Node n) {
        for (Node c : children(t, n)) remove(t, c);
        t.remove(n.id);
    }

    private static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static long parseIso(String s, long fallback) {
        if (s == null || s.isEmpty()) return fallback;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
            return f.parse(s.replace("Z", "+00:00").replaceAll("\\.\\d+", "")).getTime();
        } catch (java.text.ParseException e) {
            return fallback;
        }
    }

    private static String sha1(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readBody(IHTTPSession s) throws IOException {
        if ("chunked".equalsIgnoreCase(s.getHeaders().get("transfer-encoding"))) return readChunked(s.getInputStream());
        String len = s.getHeaders().get("content-length");
        int n = len == null ? 0 : Integer.parseInt(len);
        InputStream in = s.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) break;
            out.write(buf, 0, r);
            n -= r;
        }
        return out.toByteArray();
    }

    /** A body sent with Transfer-Encoding: chunked (as OkHttp streams uploads of unknown length). */
    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            String line = readLine(in).trim();
            int semi = line.indexOf(';');
            int size = Integer.parseInt(semi >= 0 ? line.substring(0, semi) : line, 16);
            if (size == 0) {
                while (!readLine(in).isEmpty()) { /* trailers */ }
                return out.toByteArray();
            }
            byte[] buf = new byte[size];
            int got = 0;
            while (got < size) {
                int r = in.read(buf, got, size - got);
                if (r < 0) throw new IOException("body ends early");
                got += r;
            }
            out.write(buf);
            readLine(in);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') sb.append((char) c);
        return sb.toString();
    }

    private static Response json(Response.Status status, Object body) {
        return newFixedLengthResponse(status, "application/json", body.toString());
    }

    private static Response bytes(byte[] b) {
        return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new java.io.ByteArrayInputStream(b), b.length);
    }

    private static Response empty(Response.Status status) { return newFixedLengthResponse(status, "text/plain", ""); }

    @Override
    public synchronized Response serve(IHTTPSession s) {
        String uri = s.getUri();
        String type = String.valueOf(s.getHeaders().get("content-type"));
        int slash = uri.indexOf('/', 1);
        String host = slash < 0 ? uri.substring(1) : uri.substring(1, slash);
        String path = slash < 0 ? "/" : uri.substring(slash);
        try {
            // Every body is read here (multipart forms by parseBody later), so an unmatched route never
            // leaves bytes on a kept-alive connection.
            byte[] body = type.startsWith("multipart/form-data") ? null : readBody(s);
            if (host.endsWith("box.com")) return box(s, path, body);
            if (host.equals("androidpublisher.googleapis.com")) return play(path);
            if (host.endsWith("googleapis.com")) return google(s, path, body);
            if (host.endsWith("backblazeb2.com")) return b2(s, path, body);
            if (host.endsWith("dropboxapi.com") || host.endsWith("dropbox.com")) return dropbox(s, path, body);
            if (host.equals("graph.microsoft.com")) return graph(s, path, body);
            if (host.endsWith("baidu.com")) return baidu(s, host, path, body);
            return json(Response.Status.NOT_FOUND, new JSONObject().put("error", "no stand-in for " + host));
        } catch (JSONException | IOException | ResponseException e) {
            return empty(Response.Status.BAD_REQUEST);
        }
    }

    // ---------------------------------------------------------------- Box 2.0

    private JSONObject boxItem(Node n) throws JSONException {
        JSONObject o = new JSONObject().put("type", n.folder ? "folder" : "file").put("id", n.id).put("name", n.name)
                .put("size", n.data.length).put("content_created_at", iso(n.created)).put("content_modified_at", iso(n.modified))
                .put("modified_at", iso(n.modified));
        if (!n.folder) o.put("sha1", sha1(n.data));
        if (n.parent != null) o.put("parent", new JSONObject().put("type", "folder").put("id", n.parent.id));
        return o;
    }

    private Response boxConflict(Node existing) throws JSONException {
        return json(Response.Status.CONFLICT, new JSONObject().put("type", "error").put("status", 409).put("code", "item_name_in_use")
                .put("context_info", new JSONObject().put("conflicts", new JSONArray().put(boxItem(existing)))));
    }

    private Response box(IHTTPSession s, String path, byte[] body) throws JSONException, IOException, ResponseException {
        Map<String, Node> t = tree("box");
        Method m = s.getMethod();
        path = path.replaceFirst("^/api/", "/");
        Matcher mm;
        // Any request to this path gets fresh random tokens, and no client id, secret, code or
        // refresh token is checked, whereas Box rejects invalid grants. The tokens issued here are
        // never checked on later calls either.
        if (path.equals("/oauth2/token")) {
            return json(Response.Status.OK, new JSONObject().put("access_token", UUID.randomUUID().toString())
                    .put("refresh_token", UUID.randomUUID().toString()).put("expires_in", 3600).put("token_type", "bearer"));
        }
        if (path.equals("/2.0/users/me")) {
            return json(Response.Status.OK, new JSONObject().put("type", "user").put("id", "1").put("name", "Box User").put("login", "user@box.example")
                    .put("space_amount", quota).put("space_used", used(t)));
        }
        if ((mm = Pattern.compile("/2.0/folders/([^/]+)/items").matcher(path)).matches()) {
            Node folder = t.get(mm.group(1));
            if (folder == null) return empty(Response.Status.NOT_FOUND);
            List<Node> all = children(t, folder);
            int limit = Integer.parseInt(param(s, "limit", "100"));
            int from = Integer.parseInt(param(s, "marker", param(s, "offset", "0")));
            JSONArray entries = new JSONArray();
            for (int i = from; i < Math.min(all.size(), from + limit); i++) entries.put(boxItem(all.get(i)));
            JSONObject o = new JSONObject().put("entries", entries).put("total_count", all.size()).put("limit", limit);
            o.put("next_marker", from + limit < all.size() ? String.valueOf(from + limit) : JSONObject.NULL);
            return json(Response.Status.OK, o);
        }
        if (path.equals("/2.0/folders") && m == Method.POST) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            Node parent = t.get(json.getJSONObject("parent").getString("id"));
            if (parent == null) return empty(Response.Status.NOT_FOUND);
            Node existing = child(t, parent, json.getString("name"));
            if (existing != null) return boxConflict(existing);
            Node n = new Node(newId(), json.getString("name"), parent, true);
            t.put(n.id, n);
            return json(Response.Status.CREATED, boxItem(n));
        }
        if (path.equals("/2.0/files/content") && m == Method.POST) {
            Map<String, String> files = new HashMap<>();
            s.parseBody(files);
            JSONObject attrs = new JSONObject(s.getParms().get("attributes"));
            Node parent = t.get(attrs.getJSONObject("parent").getString("id"));
            if (parent == null) return empty(Response.Status.NOT_FOUND);
            Node existing = child(t, parent, attrs.getString("name"));
            if (existing != null) return boxConflict(existing);
            String tmp = files.values().iterator().next();
            Node n = new Node(newId(), attrs.getString("name"), parent, false);
            n.data = Files.readAllBytes(Paths.get(tmp));
            n.modified = parseIso(attrs.optString("content_modified_at"), n.modified);
            t.put(n.id, n);
            return json(Response.Status.CREATED, new JSONObject().put("total_count", 1).put("entries", new JSONArray().put(boxItem(n))));
        }
        if (path.equals("/2.0/files/upload_sessions") && m == Method.POST) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            Node parent = t.get(json.getString("folder_id"));
            if (parent == null) return empty(Response.Status.NOT_FOUND);
            Node existing = child(t, parent, json.getString("file_name"));
            if (existing != null) return boxConflict(existing);
            String id = UUID.randomUUID().toString().replace("-", "");
            long size = json.getLong("file_size");
            sessions.put(id, new Session(parent.id, json.getString("file_name"), size));
            return json(Response.Status.CREATED, new JSONObject().put("type", "upload_session").put("id", id).put("part_size", boxPartSize)
                    .put("total_parts", (size + boxPartSize - 1) / boxPartSize).put("num_parts_processed", 0));
        }
        if ((mm = Pattern.compile("/2.0/files/upload_sessions/([^/]+)(/parts|/commit)?").matcher(path)).matches()) {
            Session up = sessions.get(mm.group(1));
            if (up == null) return empty(Response.Status.NOT_FOUND);
            // Each part is stored by its Content-Range offset. The Digest header, the part size
            // and any overlap are not checked, whereas Box requires a SHA-1 Digest on every part
            // and rejects a mismatch.
            if (mm.group(2) == null && m == Method.PUT) {
                byte[] b = body;
                Matcher r = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)").matcher(String.valueOf(s.getHeaders().get("content-range")));
                long offset = r.find() ? Long.parseLong(r.group(1)) : 0;
                JSONObject part = new JSONObject().put("part_id", Long.toHexString(offset + 0x10000000L).toUpperCase())
                        .put("offset", offset).put("size", b.length).put("sha1", sha1(b));
                up.parts.put(offset, part);
                up.bytes.put(offset, b);
                return json(Response.Status.OK, new JSONObject().put("part", part));
            }
            if (mm.group(2) == null && m == Method.DELETE) {
                sessions.remove(mm.group(1));
                return empty(Response.Status.NO_CONTENT);
            }
            if ("/parts".equals(mm.group(2))) {
                JSONArray entries = new JSONArray();
                for (JSONObject p : up.parts.values()) entries.put(p);
                return json(Response.Status.OK, new JSONObject().put("entries", entries).put("total_count", entries.length()).put("offset", 0).put("limit", 1000));
            }
            // Commit compares only the total length of the joined parts with the announced size.
            // The parts list and the Digest header that Box checks at commit are ignored.
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            List<Long> offsets = new ArrayList<>(up.bytes.keySet());
            offsets.sort(null);
            for (long o : offsets) all.write(up.bytes.get(o));
            if (all.size() != up.size) return json(Response.Status.BAD_REQUEST, new JSONObject().put("code", "parts_mismatch"));
            Node n = new Node(newId(), up.name, t.get(up.folderId), false);
            n.data = all.toByteArray();
            JSONObject attrs = json.optJSONObject("attributes");
            if (attrs != null) n.modified = parseIso(attrs.optString("content_modified_at"), n.modified);
            t.put(n.id, n);
            sessions.remove(mm.group(1));
            return json(Response.Status.CREATED, new JSONObject().put("total_count", 1).put("entries", new JSONArray().put(boxItem(n))));
        }
        if ((mm = Pattern.compile("/2.0/(files|folders)/([^/]+)(/content|/thumbnail\\.jpg)?").matcher(path)).matches()) {
            Node n = t.get(mm.group(2));
            if (n == null) return empty(Response.Status.NOT_FOUND);
            // A folder is removed together with everything under it. Box refuses to delete a
            // non-empty folder unless recursive=true is passed.
            if (m == Method.DELETE) {
                remove(t, n);
                return empty(Response.Status.NO_CONTENT);
            }
            // The /content and /thumbnail.jpg paths both return the stored bytes unchanged, so the
            // thumbnail is the file itself rather than an image that Box renders.
            return mm.group(3) == null ? json(Response.Status.OK, boxItem(n)) : bytes(n.data);
        }
        return empty(Response.Status.NOT_FOUND);
    }

    // ---------------------------------------------------------------- Google Drive v3

    private static final String FOLDER_MIME = "application/vnd.google-apps.folder";

    private JSONObject googleItem(Node n) throws JSONException {
        JSONObject o = new JSONObject().put("kind", "drive#file").put("id", n.id).put("name", n.name)
                .put("mimeType", n.folder ? FOLDER_MIME : "application/octet-stream")
                .put("modifiedTime", iso(n.modified)).put("createdTime", iso(n.created));
        if (!n.folder) o.put("size", String.valueOf(n.data.length));
        if (n.parent != null) o.put("parents", new JSONArray().put(n.parent.id));
        return o;
    }

    /** Whether n matches a Drive query of terms joined by "and" ('p' in parents, name = 'x', mimeType (!)= 'y', trashed = false). */
    private static boolean matches(Node n, String q) {
        if (q == null || q.isEmpty()) return true;
        // A term that matches none of the parents, name or mimeType forms is skipped as if true.
        // So "trashed = false", "contains", "or" and the like never narrow the result here, as
        // they would on Drive.
        for (String term : q.split("\\s+and\\s+")) {
            term = term.trim();
            Matcher m;
            if ((m = Pattern.compile("'([^']*)'\\s+in\\s+parents").matcher(term)).matches()) {
                if (n.parent == null || !n.parent.id.equals(m.group(1))) return false;
            } else if ((m = Pattern.compile("name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'").matcher(term)).matches()) {
                if (!n.name.equals(m.group(1).replace("\\'", "'"))) return false;
            } else if ((m = Pattern.compile("mimeType\\s*(!?=)\\s*'([^']*)'").matcher(term)).matches()) {
                boolean isFolder = m.group(2).equals(FOLDER_MIME);
                if ((m.group(1).equals("=")) != (n.folder == isFolder)) return false;
            }
        }
        return true;
    }

    private Node googleCreate(Map<String, Node> t, JSONObject meta, byte[] data) throws JSONException {
        JSONArray parents = meta.optJSONArray("parents");
        Node parent = t.get(parents != null && parents.length() > 0 ? parents.getString(0) : "root");
        Node n = new Node(newId(), meta.optString("name", "Untitled"), parent, FOLDER_MIME.equals(meta.optString("mimeType")));
        if (data != null) n.data = data;
        n.modified = parseIso(meta.optString("modifiedTime"), n.modified);
        t.put(n.id, n);
        return n;
    }

    private Response google(IHTTPSession s, String path, byte[] body) throws JSONException, IOException {
        Map<String, Node> t = tree("google");
        Method m = s.getMethod();
        Matcher mm;
        if (path.equals("/oauth2/v4/token") || path.equals("/token")) {
            JSONObject token = new JSONObject().put("access_token", UUID.randomUUID().toString()).put("expires_in", 3600).put("token_type", "Bearer");
            // a code (first log-in, offline access) also brings the refresh token; a refresh does not
            if (new String(body, StandardCharsets.UTF_8).contains("grant_type=authorization_code")) token.put("refresh_token", UUID.randomUUID().toString());
            return json(Response.Status.OK, token);
        }
        if (path.equals("/drive/v3/about")) {
            return json(Response.Status.OK, new JSONObject().put("user", new JSONObject().put("displayName", "Drive User").put("emailAddress", "user@drive.example"))
                    .put("storageQuota", new JSONObject().put("limit", String.valueOf(quota)).put("usage", String.valueOf(used(t)))));
        }
        // The fields parameter is ignored, and every item carries all the fields that googleItem
        // writes, whereas Drive returns only the fields asked for.
        if (path.equals("/drive/v3/files") && m == Method.GET) {
            List<Node> hits = new ArrayList<>();
            for (Node n : t.values()) if (n.parent != null && matches(n, param(s, "q", ""))) hits.add(n);
            hits.sort((a, b) -> a.name.compareTo(b.name));
            int size = Integer.parseInt(param(s, "pageSize", "100"));
            int from = Integer.parseInt(param(s, "pageToken", "0"));
            JSONArray files = new JSONArray();
            for (int i = from; i < Math.min(hits.size(), from + size); i++) files.put(googleItem(hits.get(i)));
            JSONObject o = new JSONObject().put("files", files);
            if (from + size < hits.size()) o.put("nextPageToken", String.valueOf(from + size));
            return json(Response.Status.OK, o);
        }
        if (path.equals("/drive/v3/files") && m == Method.POST) {
            return json(Response.Status.OK, googleItem(googleCreate(t, new JSONObject(new String(body, StandardCharsets.UTF_8)), null)));
        }
        if (path.equals("/upload/drive/v3/files") && m == Method.POST) {
            String type = String.valueOf(s.getHeaders().get("content-type"));

            if ("resumable".equals(param(s, "uploadType", ""))) {
                String id = UUID.randomUUID().toString().replace("-", "");
                Session up = new Session(null, new String(body, StandardCharsets.UTF_8), 0);
                sessions.put(id, up);
                Response r = empty(Response.Status.OK);
                r.addHeader("Location", baseUrl() + "www.googleapis.com/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
                return r;
            }
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!b.find()) return empty(Response.Status.BAD_REQUEST);
            List<byte[]> parts = splitMultipart(body, b.group(1));
            if (parts.size() < 2) return empty(Response.Status.BAD_REQUEST);
            JSONObject meta = new JSONObject(new String(parts.get(0), StandardCharsets.UTF_8));
            return json(Response.Status.OK, googleItem(googleCreate(t, meta, parts.get(1))));
        }
        if (path.equals("/upload/drive/v3/files") && m == Method.PUT) {
            // A resumable session accepts exactly one PUT holding the whole file. Content-Range
            // and partial chunks are not handled, and no 308 is ever sent, unlike Drive.
            Session up = sessions.remove(param(s, "upload_id", ""));
            if (up == null) return empty(Response.Status.NOT_FOUND);
            return json(Response.Status.OK, googleItem(googleCreate(t, new JSONObject(up.name), body)));
        }
        if ((mm = Pattern.compile("/drive/v3/files/([^/]+)").matcher(path)).matches()) {
            Node n = t.get(mm.group(1));
            if (n == null) return json(Response.Status.NOT_FOUND, new JSONObject().put("error", new JSONObject().put("code", 404).put("message", "File not found")));
            if (m == Method.DELETE) {
                remove(t, n);
                return empty(Response.Status.NO_CONTENT);
            }
            if (m == Method.PATCH) {
                JSONObject meta = new JSONObject(new String(body, StandardCharsets.UTF_8));
                if (meta.has("name")) n.name = meta.getString("name");
                // Only addParents is read, and it replaces the single parent. removeParents is
                // ignored.
                String add = param(s, "addParents", "");
                if (!add.isEmpty() && t.get(add) != null) n.parent = t.get(add);
                n.modified = System.currentTimeMillis();
                return json(Response.Status.OK, googleItem(n));
            }
            return "media".equals(param(s, "alt", "")) ? bytes(n.data) : json(Response.Status.OK, googleItem(n));
        }
        return empty(Response.Status.NOT_FOUND);
    }

    // ---------------------------------------------------------------- Google Play Developer API v3 (purchase checks)

    /** A purchase is known when the Play Billing stand-in holds it (a test's own setTestPurchases): an owned product is purchased (0), a subscription paid (1) for 30 days. */
    private Response play(String path) throws JSONException {
        Matcher mm = Pattern.compile("/androidpublisher/v3/applications/[^/]+/purchases/(products|subscriptions)/([^/]+)/tokens/([^/]+)/?").matcher(path);
        if (mm.matches()) {
            for (com.android.billingclient.api.Purchase p : com.android.billingclient.api.BillingClient.owned()) {
                if (!p.getPurchaseToken().equals(mm.group(3)) || !p.getProducts().contains(mm.group(2))) continue;
                // Only purchaseState and acknowledgementState are returned, or paymentState and an
                // expiry 30 days from now, which is far fewer fields than the Play API gives.
                return json(Response.Status.OK, mm.group(1).equals("products") ? new JSONObject().put("purchaseState", 0).put("acknowledgementState", 1)
                        : new JSONObject().put("paymentState", 1).put("expiryTimeMillis", String.valueOf(System.currentTimeMillis() + 30L * 86400000)));
            }
        }
        return json(Response.Status.NOT_FOUND, new JSONObject().put("error", new JSONObject().put("code", 404).put("message", "No such purchase")));
    }

    // ---------------------------------------------------------------- Backblaze B2 v3 (PV Cloud storage)

    /** A B2 bucket is a drive "b2:<bucket>"; a restricted key's id names its bucket. */
    private final Map<String, String> largeFileBucket = new HashMap<>();
    private final Map<String, Map<Integer, byte[]>> largeParts = new HashMap<>();
    private final Map<String, JSONObject> largeInfo = new HashMap<>();

    private JSONObject b2File(String bucket, Node n) throws JSONException {
        return new JSONObject().put("fileId", n.id).put("fileName", n.name).put("bucketId", bucket).put("contentLength", n.data.length)
                .put("contentSha1", sha1(n.data)).put("action", "upload").put("uploadTimestamp", n.modified);
    }

    private Node b2Put(String bucket, String name, byte[] data) {
        Map<String, Node> t = tree("b2:" + bucket);
        Node root = t.get("root");
        Node old = child(t, root, name);
        // An upload to an existing name deletes the old file, so each name keeps one version,
        // whereas B2 keeps earlier versions.
        if (old != null) t.remove(old.id);
        Node n = new Node("4_z" + newId(), name, root, false);
        n.data = data;
        t.put(n.id, n);
        return n;
    }

    private Response b2(IHTTPSession s, String path, byte[] body) throws JSONException {
        String base = baseUrl() + "api.backblazeb2.com";
        Matcher mm;
        JSONObject json = path.contains("/b2api/") && body != null && body.length > 0 ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject();
        // B2's GET calls (b2_get_upload_url, b2_list_parts ...) take the same values as query parameters.
        for (java.util.Map.Entry<String, java.util.List<String>> q : s.getParameters().entrySet()) if (!json.has(q.getKey()) && !q.getValue().isEmpty()) json.put(q.getKey(), q.getValue().get(0));
        if (path.endsWith("/b2_authorize_account")) {
            // The key id becomes the bucket id and name, and the application key is never checked,
            // so any Basic credentials authorize.
            String auth = String.valueOf(s.getHeaders().get("authorization")).replaceFirst("^Basic ", "");
            String keyId = new String(java.util.Base64.getDecoder().decode(auth), StandardCharsets.UTF_8).split(":")[0];
            JSONObject storage = new JSONObject().put("apiUrl", base).put("downloadUrl", base).put("recommendedPartSize", 5 * 1024 * 1024)
                    .put("absoluteMinimumPartSize", 5 * 1024 * 1024).put("bucketId", keyId).put("bucketName", keyId);
            return json(Response.Status.OK, new JSONObject().put("accountId", "stand-in").put("authorizationToken", UUID.randomUUID().toString())
                    .put("apiInfo", new JSONObject().put("storageApi", storage)));
        }
        if (path.endsWith("/b2_get_upload_url")) {
            return json(Response.Status.OK, new JSONObject().put("bucketId", json.getString("bucketId"))
                    .put("uploadUrl", base + "/b2_upload/" + json.getString("bucketId")).put("authorizationToken", UUID.randomUUID().toString()));
        }
        if ((mm = Pattern.compile("/b2_upload/([^/]+)").matcher(path)).matches()) {
            String name = java.net.URLDecoder.decode(String.valueOf(s.getHeaders().get("x-bz-file-name")));
            // Only an exact hex SHA-1 match is accepted. B2's do_not_verify and hex_digits_at_end
            // forms of X-Bz-Content-Sha1 are rejected here.
            if (!sha1(body).equals(s.getHeaders().get("x-bz-content-sha1"))) return json(Response.Status.BAD_REQUEST, new JSONObject().put("code", "bad_request").put("message", "sha1 did not match"));
            return json(Response.Status.OK, b2File(mm.group(1), b2Put(mm.group(1), name, body)));
        }
        if (path.endsWith("/b2_start_large_file")) {
            String id = "4_z" + newId();
            largeFileBucket.put(id, json.getString("bucketId"));
            largeParts.put(id, new java.util.TreeMap<>());
            json.put("fileId", id);
            largeInfo.put(id, json);
            return json(Response.Status.OK, json);
        }
        if (path.endsWith("/b2_get_upload_part_url")) {
            return json(Response.Status.OK, new JSONObject().put("fileId", json.getString("fileId"))
                    .put("uploadUrl", base + "/b2_upload_part/" + json.getString("fileId")).put("authorizationToken", UUID.randomUUID().toString()));
        }
        if ((mm = Pattern.compile("/b2_upload_part/([^/]+)").matcher(path)).matches()) {
            Map<Integer, byte[]> parts = largeParts.get(mm.group(1));
            if (parts == null) return empty(Response.Status.NOT_FOUND);
            int number = Integer.parseInt(String.valueOf(s.getHeaders().get("x-bz-part-number")));
            parts.put(number, body);
            return json(Response.Status.OK, new JSONObject().put("fileId", mm.group(1)).put("partNumber", number)
                    .put("contentLength", body.length).put("contentSha1", sha1(body)));
        }
        if (path.endsWith("/b2_list_parts")) {
            JSONArray parts = new JSONArray();
            Map<Integer, byte[]> all = largeParts.get(json.getString("fileId"));
            if (all != null) for (Map.Entry<Integer, byte[]> e : all.entrySet()) {
                parts.put(new JSONObject().put("fileId", json.getString("fileId")).put("partNumber", e.getKey())
                        .put("contentLength", e.getValue().length).put("contentSha1", sha1(e.getValue())));
            }
            return json(Response.Status.OK, new JSONObject().put("parts", parts).put("nextPartNumber", JSONObject.NULL));
        }
        if (path.endsWith("/b2_list_unfinished_large_files")) {
            JSONArray files = new JSONArray();
            for (JSONObject f : largeInfo.values()) if (f.optString("bucketId").equals(json.optString("bucketId"))) files.put(f);
            return json(Response.Status.OK, new JSONObject().put("files", files).put("nextFileId", JSONObject.NULL));
        }
        if (path.endsWith("/b2_finish_large_file")) {
            String id = json.getString("fileId");
            JSONObject info = largeInfo.remove(id);
            Map<Integer, byte[]> parts = largeParts.remove(id);
            if (info == null) return empty(Response.Status.NOT_FOUND);
            // Parts are joined in part-number order, since the map is a TreeMap. partSha1Array and
            // part sizes are not checked, though B2 validates both.
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] b : parts.values()) all.write(b, 0, b.length);
            Node n = b2Put(largeFileBucket.remove(id), info.getString("fileName"), all.toByteArray());
            return json(Response.Status.OK, b2File(info.getString("bucketId"), n));
        }
        if ((mm = Pattern.compile("/file/([^/]+)/(.+)").matcher(path)).matches()) {
            Map<String, Node> t = tree("b2:" + mm.group(1));
            Node n = child(t, t.get("root"), mm.group(2));
            if (n == null) return json(Response.Status.NOT_FOUND, new JSONObject().put("code", "not_found"));
            Response r = bytes(n.data);
            if (s.getMethod() == Method.HEAD) {
                // NanoHTTPD would send the body after a HEAD too; only the headers go out.
                r = newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new java.io.ByteArrayInputStream(new byte[0]), 0);
                r.addHeader("content-length", String.valueOf(n.data.length));
            }
            r.addHeader("x-bz-file-id", n.id);
            r.addHeader("x-bz-file-name", n.name);
            r.addHeader("x-bz-content-sha1", sha1(n.data));
            return r;
        }
        return empty(Response.Status.NOT_FOUND);
    }

    // ---------------------------------------------------------------- Dropbox API v2 (as the Dropbox SDK calls it)

    private final Map<String, ByteArrayOutputStream> dbxSessions = new HashMap<>();

    /** The node at a Dropbox path ("" is the root), or null; Dropbox ignores case in paths (it answers them lower-case). */
    private static Node dbxFind(Map<String, Node> t, String path) {
        Node n = t.get("root");
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            n = dbxChild(t, n, part);
            if (n == null) return null;
        }
        return n;
    }

    private static Node dbxChild(Map<String, Node> t, Node parent, String name) {
        for (Node n : t.values()) if (n.parent == parent && n.name.equalsIgnoreCase(name)) return n;
        return null;
    }

    private static String dbxPath(Node n) {
        return n.parent == null ? "" : dbxPath(n.parent) + "/" + n.name;
    }

    private JSONObject dbxMeta(Node n) throws JSONException {
        String p = dbxPath(n);
        JSONObject o = new JSONObject().put(".tag", n.folder ? "folder" : "file").put("name", n.name).put("id", "id:" + n.id)
                .put("path_lower", p.toLowerCase(Locale.ROOT)).put("path_display", p);
        if (!n.folder) {
            o.put("client_modified", iso(n.modified)).put("server_modified", iso(n.modified))
                    .put("rev", String.format("%09x", n.modified & 0xfffffffffL)).put("size", n.data.length).put("content_hash", dropboxHash(n.data));
        }
        return o;
    }

    /** Dropbox's content hash: SHA-256 over the SHA-256 of each 4 MB block. */
    private static String dropboxHash(byte[] data) {
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-256");
            for (int i = 0; i < data.length; i += 4 * 1024 * 1024) {
                MessageDigest block = MessageDigest.getInstance("SHA-256");
                block.update(data, i, Math.min(4 * 1024 * 1024, data.length - i));
                all.update(block.digest());
            }
            StringBuilder sb = new StringBuilder();
            for (byte x : all.digest()) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Response dbxError(String summary, JSONObject error) throws JSONException {
        return json(Response.Status.CONFLICT, new JSONObject().put("error_summary", summary).put("error", error));
    }

    private static JSONObject tag(String t) throws JSONException { return new JSONObject().put(".tag", t); }

    /** Creates the folders of path that are missing; the last one. */
    private Node dbxMkdirs(Map<String, Node> t, String path) {
        Node n = t.get("root");
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            Node c = dbxChild(t, n, part);
            if (c == null) {
                c = new Node(newId(), part, n, true);
                t.put(c.id, c);
            }
            n = c;
        }
        return n;
    }

    private Node dbxWrite(Map<String, Node> t, String path, byte[] data, String mode, boolean autorename) {
        int cut = path.lastIndexOf('/');
        Node parent = dbxMkdirs(t, path.substring(0, Math.max(cut, 0)));
        String name = path.substring(cut + 1);
        Node old = dbxChild(t, parent, name);
        // Any mode other than overwrite, including update with a rev, acts as add.
        if (old != null && !"overwrite".equals(mode)) {
            if (!autorename) return null;
            int dot = name.lastIndexOf('.');
            for (int i = 1; old != null; i++) {
                String n2 = dot > 0 ? name.substring(0, dot) + " (" + i + ")" + name.substring(dot) : name + " (" + i + ")";
                old = child(t, parent, n2);
                if (old == null) name = n2;
            }
        } else if (old != null) {
            t.remove(old.id);
        }
        Node n = new Node(newId(), name, parent, false);
        n.data = data;
        t.put(n.id, n);
        return n;
    }

    private Response dbxBytes(Node n) throws JSONException {
        Response r = bytes(n.data);
        r.addHeader("Dropbox-API-Result", dbxMeta(n).toString());
        return r;
    }

    private Response dropbox(IHTTPSession s, String path, byte[] body) throws JSONException {
        Map<String, Node> t = tree("dropbox");
        String argHeader = s.getHeaders().get("dropbox-api-arg");
        JSONObject arg = argHeader != null ? new JSONObject(argHeader)
                : path.startsWith("/2/") && body != null && body.length > 0 && body[0] == (byte) 0x7b ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject();
        switch (path) {
            case "/oauth2/token":
                return json(Response.Status.OK, new JSONObject().put("access_token", UUID.randomUUID().toString()).put("token_type", "bearer")
                        .put("expires_in", 14400).put("refresh_token", UUID.randomUUID().toString()).put("account_id", "dbid:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA").put("uid", "1"));
            case "/2/users/get_space_usage":
                return json(Response.Status.OK, new JSONObject().put("used", used(t))
                        .put("allocation", new JSONObject().put(".tag", "individual").put("allocated", quota)));
            case "/2/users/get_current_account":
                return json(Response.Status.OK, new JSONObject().put("account_id", "dbid:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")
                        .put("name", new JSONObject().put("given_name", "Dropbox").put("surname", "User").put("familiar_name", "Dropbox")
                                .put("display_name", "Dropbox User").put("abbreviated_name", "DU"))
                        .put("email", "user@dropbox.example").put("email_verified", true).put("disabled", false).put("locale", "en")
                        .put("referral_link", "https://dropbox.example/referral").put("is_paired", false)
                        .put("account_type", tag("basic")).put("root_info", new JSONObject().put(".tag", "user")
                                .put("root_namespace_id", "1").put("home_namespace_id", "1")));
            case "/2/files/list_folder":
            case "/2/files/list_folder/continue": {
                // Only path, limit and cursor are read, so recursive and the other list_folder
                // options have no effect.
                String folderPath = arg.has("cursor") ? arg.getString("cursor").split("\\|", 2)[1] : arg.optString("path", "");
                int from = arg.has("cursor") ? Integer.parseInt(arg.getString("cursor").split("\\|", 2)[0]) : 0;
                Node folder = dbxFind(t, folderPath);
                if (folder == null || !folder.folder) return dbxError("path/not_found/", new JSONObject().put(".tag", "path").put("path", tag("not_found")));
                List<Node> all = children(t, folder);
                int limit = arg.optInt("limit", 500);
                JSONArray entries = new JSONArray();
                for (int i = from; i < Math.min(all.size(), from + limit); i++) entries.put(dbxMeta(all.get(i)));
                int next = Math.min(all.size(), from + limit);
                return json(Response.Status.OK, new JSONObject().put("entries", entries).put("cursor", next + "|" + folderPath).put("has_more", next < all.size()));
            }
            case "/2/files/get_metadata": {
                Node n = dbxFind(t, arg.getString("path"));
                if (n == null) return dbxError("path/not_found/", new JSONObject().put(".tag", "path").put("path", tag("not_found")));
                return json(Response.Status.OK, dbxMeta(n));
            }
            case "/2/files/create_folder_v2": {
                String p = arg.getString("path");
                if (dbxFind(t, p) != null) return dbxError("path/conflict/folder/", new JSONObject().put(".tag", "path").put("path", new JSONObject().put(".tag", "conflict").put("conflict", tag("folder"))));
                return json(Response.Status.OK, new JSONObject().put("metadata", dbxMeta(dbxMkdirs(t, p))));
            }
            case "/2/files/delete_v2": {
                Node n = dbxFind(t, arg.getString("path"));
                if (n == null) return dbxError("path_lookup/not_found/", new JSONObject().put(".tag", "path_lookup").put("path_lookup", tag("not_found")));
                JSONObject meta = dbxMeta(n);
                remove(t, n);
                return json(Response.Status.OK, new JSONObject().put("metadata", meta));
            }
            case "/2/files/delete_batch": {
                JSONArray entries = new JSONArray();
                JSONArray list = arg.getJSONArray("entries");
                for (int i = 0; i < list.length(); i++) {
                    Node n = dbxFind(t, list.getJSONObject(i).getString("path"));
                    if (n == null) {
                        entries.put(new JSONObject().put(".tag", "failure").put("failure", new JSONObject().put(".tag", "path_lookup").put("path_lookup", tag("not_found"))));
                    } else {
                        entries.put(new JSONObject().put(".tag", "success").put("metadata", dbxMeta(n)));
                        remove(t, n);
                    }
                }
                return json(Response.Status.OK, new JSONObject().put(".tag", "complete").put("entries", entries));
            }
            case "/2/files/upload": {
                Node n = dbxWrite(t, arg.getString("path"), body, arg.optJSONObject("mode") != null ? arg.getJSONObject("mode").optString(".tag") : arg.optString("mode", "add"), arg.optBoolean("autorename"));
                if (n == null) return dbxError("path/conflict/file/", new JSONObject().put(".tag", "path").put("path", new JSONObject().put("reason", new JSONObject().put(".tag", "conflict").put("conflict", tag("file"))).put("upload_session_id", "")));
                return json(Response.Status.OK, dbxMeta(n));
            }
            case "/2/files/upload_session/start": {
                String id = UUID.randomUUID().toString();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                buf.write(body, 0, body.length);
                dbxSessions.put(id, buf);
                return json(Response.Status.OK, new JSONObject().put("session_id", id));
            }
            case "/2/files/upload_session/append_v2": {
                ByteArrayOutputStream buf = dbxSessions.get(arg.getJSONObject("cursor").getString("session_id"));
                if (buf == null) return dbxError("not_found/", tag("not_found"));
                if (buf.size() != arg.getJSONObject("cursor").getLong("offset")) return dbxError("incorrect_offset/", new JSONObject().put(".tag", "incorrect_offset").put("correct_offset", buf.size()));
                buf.write(body, 0, body.length);
                return json(Response.Status.OK, JSONObject.NULL);
            }
            case "/2/files/upload_session/finish": {
                ByteArrayOutputStream buf = dbxSessions.remove(arg.getJSONObject("cursor").getString("session_id"));
                if (buf == null) return dbxError("lookup_failed/not_found/", new JSONObject().put(".tag", "lookup_failed").put("lookup_failed", tag("not_found")));
                buf.write(body, 0, body.length);
                JSONObject commit = arg.getJSONObject("commit");
                Node n = dbxWrite(t, commit.getString("path"), buf.toByteArray(), commit.optJSONObject("mode") != null ? commit.getJSONObject("mode").optString(".tag") : commit.optString("mode", "add"), commit.optBoolean("autorename"));
                if (n == null) return dbxError("path/conflict/file/", new JSONObject().put(".tag", "path").put("path", new JSONObject().put(".tag", "conflict").put("conflict", tag("file"))));
                return json(Response.Status.OK, dbxMeta(n));
            }
            case "/2/files/download":
            case "/2/files/get_thumbnail_v2": {
                String p = arg.has("resource") ? arg.getJSONObject("resource").getString("path") : arg.getString("path");
                Node n = dbxFind(t, p);
                if (n == null || n.folder) return dbxError("path/not_found/", new JSONObject().put(".tag", "path").put("path", tag("not_found")));
                // The thumbnail is the file's own bytes rather than a rendered image, as it is
                // also for Graph's thumbnail path below.
                if (path.endsWith("thumbnail_v2")) {
                    Response r = bytes(n.data);
                    r.addHeader("Dropbox-API-Result", new JSONObject().put("file_metadata", dbxMeta(n)).toString());
                    return r;
                }
                return dbxBytes(n);
            }
            default:
                return empty(Response.Status.NOT_FOUND);
        }
    }

    /** The bodies of a multipart/related message (headers of each part dropped). */
    private static List<byte[]> splitMultipart(byte[] body, String boundary) {
        List<byte[]> out = new ArrayList<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.startsWith("--")) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            out.add(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    // ---------------------------------------------------------------- OneDrive (Microsoft Graph v1.0, /me/drive)

    private JSONObject graphItem(Node n) throws JSONException {
        JSONObject o = new JSONObject().put("id", n.id).put("name", n.name).put("size", n.data.length)
                .put("createdDateTime", iso(n.created)).put("lastModifiedDateTime", iso(n.modified))
                .put("fileSystemInfo", new JSONObject().put("createdDateTime", iso(n.created)));
        // childCount is always 0 whatever the folder holds, whereas Graph reports the real count.
        if (n.folder) o.put("folder", new JSONObject().put("childCount", 0));
        else o.put("file", new JSONObject().put("mimeType", "application/octet-stream"));
        if (n.parent != null) o.put("parentReference", new JSONObject().put("id", n.parent.id));
        return o;
    }

    private static Response graphError(Response.Status st, String code) throws JSONException {
        return json(st, new JSONObject().put("error", new JSONObject().put("code", code).put("message", code)));
    }

    private Response graph(IHTTPSession s, String path, byte[] body) throws JSONException {
        Map<String, Node> t = tree("onedrive");
        Method m = s.getMethod();
        if (path.equals("/v1.0/me")) {
            return json(Response.Status.OK, new JSONObject().put("id", "onedrive-user").put("displayName", "OneDrive User")
                    .put("userPrincipalName", "user@onedrive.example"));
        }
        if (path.equals("/v1.0/me/drive")) {
            long u = used(t);
            return json(Response.Status.OK, new JSONObject().put("id", "onedrive-drive").put("driveType", "personal")
                    .put("quota", new JSONObject().put("total", quota).put("used", u).put("remaining", quota - u)));
        }
        Matcher mm = Pattern.compile("/v1.0/me/drive/items/([^/:]+)(?::/(.+):/content|(/children|/content|/thumbnails/0/medium/content))?").matcher(path);
        if (!mm.matches()) return empty(Response.Status.NOT_FOUND);
        Node n = t.get(mm.group(1));
        if (n == null) return graphError(Response.Status.NOT_FOUND, "itemNotFound");
        String sub = mm.group(3);
        if (mm.group(2) != null && m == Method.PUT) {
            Node f = child(t, n, mm.group(2));
            if (f == null) { f = new Node(newId(), mm.group(2), n, false); t.put(f.id, f); }
            f.data = body;
            f.modified = System.currentTimeMillis();
            return json(Response.Status.CREATED, graphItem(f));
        }
        if ("/children".equals(sub) && m == Method.POST) {
            JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
            Node existing = child(t, n, req.getString("name"));
            if (existing != null) return graphError(Response.Status.CONFLICT, "nameAlreadyExists");
            Node f = new Node(newId(), req.getString("name"), n, req.has("folder"));
            t.put(f.id, f);
            return json(Response.Status.CREATED, graphItem(f));
        }
        if ("/children".equals(sub)) {
            List<Node> kids = children(t, n);
            int top = Integer.parseInt(param(s, "$top", "200")), from = Integer.parseInt(param(s, "$skiptoken", "0"));
            JSONArray value = new JSONArray();
            for (int i = from; i < Math.min(kids.size(), from + top); i++) value.put(graphItem(kids.get(i)));
            JSONObject o = new JSONObject().put("value", value);
            if (from + top < kids.size()) o.put("@odata.nextLink", "https://graph.microsoft.com" + path + "?$top=" + top + "&$skiptoken=" + (from + top));
            return json(Response.Status.OK, o);
        }
        if ("/content".equals(sub)) return bytes(n.data);
        if (sub != null) return n.data.length > 0 ? bytes(n.data) : graphError(Response.Status.NOT_FOUND, "itemNotFound");
        if (m == Method.DELETE) {
            remove(t, n);
            return empty(Response.Status.NO_CONTENT);
        }
        return json(Response.Status.OK, graphItem(n));
    }

    // ---------------------------------------------------------------- Baidu Netdisk (xpan, paths under /apps/...)

    private static Map<String, String> form(byte[] body) {
        Map<String, String> out = new HashMap<>();
        if (body == null) return out;
        for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            try {
                out.put(java.net.URLDecoder.decode(kv.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    /** The node at a Baidu path ("/apps/pv/a"); create makes the missing folders on the way. */
    private Node baiduPath(Map<String, Node> t, String path, boolean create) {
        Node n = t.get("root");
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            Node c = child(t, n, part);
            if (c == null) {
                if (!create) return null;
                c = new Node(newId(), part, n, true);
                t.put(c.id, c);
            }
            n = c;
        }
        return n;
    }

    private static String baiduPathOf(Node n) {
        return n.parent == null ? "" : baiduPathOf(n.parent) + "/" + n.name;
    }

    private JSONObject baiduItem(Node n) throws JSONException {
        return new JSONObject().put("fs_id", Long.parseLong(n.id)).put("path", baiduPathOf(n)).put("server_filename", n.name)
                .put("size", n.data.length).put("isdir", n.folder ? 1 : 0).put("server_ctime", n.created / 1000).put("server_mtime", n.modified / 1000)
                .put("ctime", n.created / 1000).put("mtime", n.modified / 1000).put("md5", n.folder ? "" : sha1(n.data).substring(0, 32));
    }

    private static Response baiduErr(int errno) throws JSONException {
        return json(Response.Status.OK, new JSONObject().put("errno", errno).put("request_id", 1));
    }

    private Response baidu(IHTTPSession s, String host, String path, byte[] body) throws JSONException, IOException, ResponseException {
        Map<String, Node> t = tree("baidu");
        if (path.equals("/oauth/2.0/token")) {
            return json(Response.Status.OK, new JSONObject().put("access_token", UUID.randomUUID().toString()).put("expires_in", 2592000)
                    .put("refresh_token", UUID.randomUUID().toString()).put("scope", "basic netdisk"));
        }
        // Any non-empty access_token passes, because its value is never compared with a token that
        // was issued.
        if (param(s, "access_token", "").isEmpty()) return baiduErr(-6);
        String method = param(s, "method", "");
        Map<String, String> f = form(body);
        if (path.equals("/api/quota")) {
            long u = used(t);
            return json(Response.Status.OK, new JSONObject().put("errno", 0).put("total", quota).put("used", u).put("free", quota - u));
        }
        if (path.equals("/rest/2.0/xpan/nas") && method.equals("uinfo")) {
            return json(Response.Status.OK, new JSONObject().put("errno", 0).put("baidu_name", "baidu_user").put("netdisk_name", "Baidu User")
                    .put("uk", 12345678).put("vip_type", 0));
        }
        if (path.equals("/rest/2.0/xpan/file") && method.equals("list")) {
            Node dir = baiduPath(t, param(s, "dir", "/"), false);
            if (dir == null) return baiduErr(-9);
            List<Node> kids = children(t, dir);
            int start = Integer.parseInt(param(s, "start", "0")), limit = Integer.parseInt(param(s, "limit", "1000"));
            JSONArray list = new JSONArray();
            for (int i = start; i < Math.min(kids.size(), start + limit); i++) list.put(baiduItem(kids.get(i)));
            return json(Response.Status.OK, new JSONObject().put("errno", 0).put("list", list));
        }
        if (path.equals("/rest/2.0/xpan/file") && method.equals("precreate")) {
            String id = "N1-" + UUID.randomUUID().toString().replace("-", "");
            sessions.put(id, new Session(null, f.get("path"), Long.parseLong(f.getOrDefault("size", "0"))));
            JSONArray blocks = new JSONArray(f.getOrDefault("block_list", "[]"));
            JSONArray need = new JSONArray();
            // Every block is always reported as needed, with return_type 1. Baidu's rapid-upload
            // answer for content it already holds never occurs here.
            for (int i = 0; i < blocks.length(); i++) need.put(i);
            return json(Response.Status.OK, new JSONObject().put("errno", 0).put("return_type", 1).put("uploadid", id).put("block_list", need));
        }
        if (path.equals("/rest/2.0/pcs/superfile2")) {
            Session up = sessions.get(param(s, "uploadid", ""));
            if (up == null) return baiduErr(31363);
            Map<String, String> files = new HashMap<>();
            s.parseBody(files);
            byte[] part = Files.readAllBytes(Paths.get(files.get("file")));
            up.bytes.put(Long.parseLong(param(s, "partseq", "0")), part);
            String md5;
            try {
                StringBuilder sb = new StringBuilder();
                for (byte x : MessageDigest.getInstance("MD5").digest(part)) sb.append(String.format("%02x", x));
                md5 = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            return json(Response.Status.OK, new JSONObject().put("md5", md5).put("request_id", 1));
        }
        if (path.equals("/rest/2.0/xpan/file") && method.equals("create")) {
            String p = f.getOrDefault("path", "");
            int slash = p.lastIndexOf('/');
            Node parent = baiduPath(t, p.substring(0, Math.max(slash, 0)), true);
            String name = p.substring(slash + 1);
            Node n = child(t, parent, name);
            if ("1".equals(f.get("isdir"))) {
                if (n != null) return baiduErr(-8);
                n = new Node(newId(), name, parent, true);
                t.put(n.id, n);
            } else {
                Session up = sessions.remove(f.getOrDefault("uploadid", ""));
                if (up == null) return baiduErr(31363);
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (long i = 0; i < up.bytes.size(); i++) {
                    byte[] b = up.bytes.get(i);
                    if (b == null) return baiduErr(31363);
                    all.write(b);
                }
                if (n == null) { n = new Node(newId(), name, parent, false); t.put(n.id, n); }
                n.data = all.toByteArray();
                n.modified = System.currentTimeMillis();
            }
            return json(Response.Status.OK, baiduItem(n).put("errno", 0));
        }
        if (path.equals("/rest/2.0/xpan/file") && method.equals("filemanager") && "delete".equals(param(s, "opera", ""))) {
            JSONArray list = new JSONArray(f.getOrDefault("filelist", "[]"));
            for (int i = 0; i < list.length(); i++) {
                Node n = baiduPath(t, list.getString(i), false);
                if (n != null && n.parent != null) remove(t, n);
            }
            return json(Response.Status.OK, new JSONObject().put("errno", 0).put("info", new JSONArray()));
        }
        if (path.equals("/rest/2.0/xpan/multimedia") && method.equals("filemetas")) {
            JSONArray ids = new JSONArray(param(s, "fsids", "[]")), list = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                Node n = t.get(String.valueOf(ids.getLong(i)));
                if (n == null) continue;
                JSONObject o = baiduItem(n).put("filename", n.name).put("dlink", "https://d.pcs.baidu.com/file/" + n.id + "?fid=" + n.id);
                if (!n.folder) o.put("thumbs", new JSONObject().put("url3", "https://d.pcs.baidu.com/thumbnail/" + n.id + "?size=c850_u580"));
                list.put(o);
            }
            return json(Response.Status.OK, new JSONObject().put("errno", 0).put("list", list));
        }
        Matcher mm = Pattern.compile("/(file|thumbnail)/(\\d+)").matcher(path);
        if (host.equals("d.pcs.baidu.com") && mm.matches() && t.get(mm.group(2)) != null) return bytes(t.get(mm.group(2)).data);
        return baiduErr(-1);
    }

    private static String param(IHTTPSession s, String key, String fallback) {
        List<String> v = s.getParameters().get(key);
        return v == null || v.isEmpty() || v.get(0) == null ? fallback : v.get(0);
    }
}
