package example.backend;

import fi.iki.elonen.NanoHTTPD;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the program's own server (`backend.example`): account log-in by e-mail code,
 * devices, user info, and the PV Cloud sync records (albums, tags, assets). A small HTTP server on
 * 127.0.0.1 that keeps everything in memory and answers in the JSON shapes the client reads:
 * POST bodies are JSON objects, answers are {"result":"ok",...} or {"errorMessage":...}.
 * The program is pointed at it by the setting SERVER_ENDPOINT_PREFIX (prefs "config") =
 * {@link #baseUrl()}; the log-in URL by VERIFY_AUTH_URL = baseUrl() + "verifyAuth/".
 * E-mail is not sent: {@link #lastCode(String)} is the mailbox (and {@link #mails()} for the passcode
 * recovery mails). Also kept: feedback reports and their files, the membership price list, Alipay
 * orders (never paid: there is no Alipay) and their receipt bindings. Membership is off unless a test
 * calls {@link #setMember(String, boolean)}. It also serves the remote settings that the program downloads at its
 * start (IdentifierHelper.fetchCloudConfig, saved as pv_setting.json), pointed at by the setting CLOUD_CONFIG_URL =
 * baseUrl() + "app_android/cloud_config_v5963.json".
 */
public final class PvBackendServer extends NanoHTTPD {
    /** The storage bucket (a Backblaze B2 bucket of the drive stand-in) that asset files go to. */
    public static final String B2_BUCKET = "pvstandin";
    /** The Aliyun OSS bucket (of example.oss.OssServer) that an account kept there gets ({@link #setOssStorage}). */
    public static final String OSS_BUCKET = "pvstandin-oss";
    /** How many devices one account may have logged in; more answers "over devices". */
    public static final int MAX_DEVICES = 3;
    /** The membership prices in cents (getPrice/, aliPayCreateOrder/). */
    static final Map<String, Integer> PRICES = new java.util.LinkedHashMap<>();
    static {
        PRICES.put("com.camerasideas.evnemex.membership.monthly", 1200);
        PRICES.put("com.camerasideas.evnemex.membership.yearly", 6800);
        PRICES.put("com.camerasideas.evnemex.membership.permanent", 12800);
    }

    private static final class User {
        String email, jwt;
        long id;
        boolean member, oss;
        double updateTime = now();
        final List<JSONObject> devices = new ArrayList<>();
        final Map<String, Map<Long, JSONObject>> records = new HashMap<>();
    }

    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> mails = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> feedbackFiles = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> receipts = new ArrayList<>();
    private int tokenRequests;
    /** The remote settings (app_android/cloud_config_v5963.json) in their plainest form: no ad config, no startup actions, no upload limits. */
    private String settings = "{\"adConfig\":{},\"notifyActions\":[],\"pcloud\":{}}";
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    public PvBackendServer() { super("127.0.0.1", 0); }

    /** Starts on a free port and returns the prefix to store as SERVER_ENDPOINT_PREFIX. */
    public String startServer() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return baseUrl();
    }

    public String baseUrl() { return "http://127.0.0.1:" + getListeningPort() + "/api/"; }

    public synchronized String lastCode(String email) { return codes.get(email); }

    public synchronized void setMember(String email, boolean member) { user(email).member = member; }

    /** The remote settings to serve (a test's own, e.g. with a startup action). */
    public synchronized void setSettings(String json) { settings = json; }

    /** Keeps this account's files in Aliyun OSS (the server's choice of storage; B2 unless a test calls this). */
    public synchronized void setOssStorage(String email, boolean oss) { user(email).oss = oss; }

    public synchronized List<JSONObject> records(String email, String kind) {
        return new ArrayList<>(user(email).records.computeIfAbsent(kind, k -> new HashMap<>()).values());
    }

    public synchronized List<JSONObject> reports() { return new ArrayList<>(reports); }

    /** The passcode mails sent (sendPasscodeMail/: {email, passcode, languageCode}; sendTemplateMail/: {email, templateName,
     *  params}); the mailbox of the recovery address. */
    public synchronized List<JSONObject> mails() { return new ArrayList<>(mails); }

    /** The feedback reports received (sendFeedback/), each with the keys of its uploaded files. */
    public synchronized List<JSONObject> feedback() { return new ArrayList<>(feedback); }

    /** The bytes of an uploaded feedback file (uploadFeedbackFile/) by the key the server answered. */
    public synchronized byte[] feedbackFile(String key) { return feedbackFiles.get(key); }

    /** The Alipay orders created (aliPayCreateOrder/): the receipts handed out, none of them paid. */
    public synchronized List<JSONObject> orders() { return new ArrayList<>(orders); }

    /** The Alipay receipts bound to accounts (bindAliPayReceipt/): {email, action, out_trade_no}. */
    public synchronized List<JSONObject> receipts() { return new ArrayList<>(receipts); }

    /** How many Play access tokens were asked for (getGooglePlayToken/). */
    public synchronized int tokenRequests() { return tokenRequests; }

    private static double now() { return System.currentTimeMillis() / 1000.0; }

    private User user(String email) {
        User u = usersByEmail.get(email);
        if (u == null) {
            u = new User();
            u.email = email;
            u.id = nextId++;
            usersByEmail.put(email, u);
        }
        return u;
    }

    private User byJwt(Object jwt) {
        if (jwt == null) return null;
        for (User u : usersByEmail.values()) if (jwt.equals(u.jwt)) return u;
        return null;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().replaceAll("^/(api/)?", "").replaceAll("/$", "");
        JSONObject answer;
        try {
            JSONObject body = new JSONObject(readBody(session));
            synchronized (this) { answer = handle(path, body); }
        } catch (JSONException | IOException e) {
            answer = error("Invalid request");
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
    }

    private static String readBody(IHTTPSession session) throws IOException {
        String len = session.getHeaders().get("content-length");
        int n = len == null ? 0 : Integer.parseInt(len);
        InputStream in = session.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) break;
            out.write(buf, 0, r);
            n -= r;
        }
        return out.size() == 0 ? "{}" : out.toString("UTF-8");
    }

    private static JSONObject error(String message) throws RuntimeException {
        try { return new JSONObject().put("errorMessage", message); } catch (JSONException e) { throw new RuntimeException(e); }
    }

    private static JSONObject ok() throws JSONException { return new JSONObject().put("result", "ok"); }

    private JSONObject handle(String path, JSONObject body) throws JSONException {
        switch (path) {
            case "sendMailValid": {
                String email = body.optString("email", "");
                if (email.isEmpty()) return error("Invalid e-mail");
                // four digits: the code entries of the e-mail and feedback screens take four
                codes.put(email, String.format("%04d", random.nextInt(10000)));
                return ok();
            }
            case "verifyAuth": return verifyAuth(body);
            case "app_android/cloud_config_v5963.json": return new JSONObject(settings);
            case "revokeDevice": {
                String email = body.optString("email");
                if (!body.optString("validCode").equals(codes.get(email))) return error("Wrong valid code");
                User u = user(email);
                for (Iterator<JSONObject> it = u.devices.iterator(); it.hasNext(); ) {
                    if (it.next().optString("uuid").equals(body.optString("uuid"))) it.remove();
                }
                return ok();
            }
            case "cloudReportLog":
                reports.add(body);
                return ok();
            case "sendPasscodeMail": {
                // The passcode is "mailed" to the recovery address: mails() is the mailbox.
                if (body.optString("email", "").isEmpty()) return error("Invalid e-mail");
                mails.add(body);
                return ok();
            }
            case "sendTemplateMail":
                // A templated mail (the album passcode's unlock code: "albumpass", params [code, album name]) into the same mailbox.
                if (body.optString("email", "").isEmpty()) return error("Invalid e-mail");
                mails.add(body);
                return ok();
            case "uploadFeedbackFile": {
                String key = body.optString("folder") + "/" + body.optString("name");
                feedbackFiles.put(key, java.util.Base64.getDecoder().decode(body.optString("data")));
                return ok().put("key", key);
            }
            case "sendFeedback":
                if (body.optString("content", "").isEmpty()) return error("Empty feedback");
                feedback.add(body);
                return ok();
            case "getPrice": {
                // The AliWei price list (ProductInfo: productId, unit, priceStr, price in cents) in the unit asked for.
                String unit = body.optString("unit", "CNY");
                JSONArray data = new JSONArray();
                for (Map.Entry<String, Integer> p : PRICES.entrySet()) {
                    data.put(new JSONObject().put("productId", p.getKey()).put("unit", unit)
                            .put("priceStr", String.format(java.util.Locale.US, "%s %.2f", unit, p.getValue() / 100.0)).put("price", p.getValue()));
                }
                return ok().put("data", data);
            }
            case "getGooglePlayToken":
                // An access token for the Play Developer API; the stand-in's own, good for nothing else.
                tokenRequests++;
                return ok().put("data", "stand-in-play-token");
            case "aliPayCreateOrder": {
                // An order for a listed product; the Alipay SDK stand-in never pays it.
                String productId = body.optString("productId");
                if (!PRICES.containsKey(productId)) return error("Invalid product");
                String tradeNo = UUID.randomUUID().toString();
                JSONObject receipt = new JSONObject().put("id", nextId++).put("product_id", productId).put("if_debug", true)
                        .put("price_paid", PRICES.get(productId)).put("out_trade_no", tradeNo);
                orders.add(receipt);
                return ok().put("data", "out_trade_no=" + tradeNo + "&product_id=" + productId).put("receipt", receipt);
            }
            case "serviceAvailable": return ok(); // the sync asks it with a plain GET, no jwt
            default:
        }
        User u = byJwt(body.opt("jwt"));
        if (u == null) return error("Invalid token");
        switch (path) {
            case "getUserInfov2": {
                JSONObject user = new JSONObject().put("id", u.id).put("email", u.email).put("update_time", u.updateTime)
                        .put("asset_count", live(u, "asset")).put("total_files", live(u, "asset")).put("is_member", u.member);
                // A member holds the private cloud plan (the product the client counts as premium) for 30 more days, with its space.
                if (u.member) user.put("product_id", "com.camerasideas.evnemex.privatecloudvip2").put("expire_time", now() + 30 * 86400)
                        .put("total_size", 100L << 30).put("total_size_string", "100G").put("current_size", 0);
                return ok().put("user", user);
            }
            case "jwtGetEmail": return ok().put("email", u.email).put("data", new JSONObject().put("email", u.email));
            case "tryDeleteSelf":
                usersByEmail.remove(u.email);
                return ok();
            case "getSTSTokenForDownload": {
                JSONObject data = new JSONObject();
                JSONArray buckets = body.optJSONArray("bucketList");
                for (int i = 0; buckets != null && i < buckets.length(); i++) data.put(buckets.getString(i), buckets.getString(i).startsWith("b2-") ? b2Key() : ossKey());
                return ok().put("data", data);
            }
            case "finishSync":
            case "pushNotify":
                return ok();
            case "bindAliPayReceipt": {
                // Recorded against the account; no order is ever paid here, so membership stays as it is.
                receipts.add(new JSONObject().put("email", u.email).put("action", body.optString("action"))
                        .put("out_trade_no", body.optString("out_trade_no")));
                return ok();
            }
            default:
        }
        if (!u.member && path.matches("(list|tryAdd|tryEdit|tryDelete|tryFinishAdd)(Album|Tag|Asset)")) {
            return error("Membership required");
        }
        if (path.startsWith("list")) return list(u, kind(path, "list"), body);
        if (path.startsWith("tryFinishAdd")) return edit(u, "asset", body, true);
        if (path.equals("tryAddAsset")) {
            // New assets get the bucket their files go to and the key that may write there.
            JSONObject a = add(u, "asset", body);
            String bucket = u.oss ? OSS_BUCKET : "b2-" + B2_BUCKET;
            table(u, "asset").get(a.getJSONObject("data").getLong("id")).put("oss_bucket_name", bucket);
            a.getJSONObject("data").put("user_id", u.id).put("oss_bucket_name", bucket);
            return a.put("osstoken", u.oss ? ossKey() : b2Key());
        }
        if (path.startsWith("tryAdd")) return add(u, kind(path, "tryAdd"), body);
        if (path.startsWith("tryEdit")) return edit(u, kind(path, "tryEdit"), body, false);
        if (path.startsWith("tryDelete") && !path.endsWith("OSS")) return delete(u, kind(path, "tryDelete"), body);
        return error("Unsupported: " + path);
    }

    private JSONObject verifyAuth(JSONObject body) throws JSONException {
        String email = body.optString("email");
        if (email.isEmpty() || !body.optString("validCode").equals(codes.get(email))) return error("Wrong valid code");
        User u = user(email);
        String uuid = body.optString("uuid");
        boolean known = false;
        for (JSONObject d : u.devices) known |= d.optString("uuid").equals(uuid);
        if (!known) {
            if (u.devices.size() >= MAX_DEVICES) {
                JSONArray arr = new JSONArray();
                for (JSONObject d : u.devices) arr.put(d);
                return new JSONObject().put("result", "over devices").put("data", arr);
            }
            u.devices.add(new JSONObject().put("uuid", uuid).put("device_name", body.optString("device_name"))
                    .put("device_type", body.optString("device_type")).put("device_system", body.optString("device_system")));
        }
        if (u.jwt == null) u.jwt = UUID.randomUUID().toString();
        return ok().put("jwt", u.jwt);
    }

    private static JSONObject b2Key() throws JSONException {
        return new JSONObject().put("id_", B2_BUCKET).put("application_key", "stand-in-key");
    }

    /** Temporary (STS) credentials for the OSS bucket, as Aliyun's STS answers them. */
    private static JSONObject ossKey() throws JSONException {
        return new JSONObject().put("Credentials", new JSONObject().put("AccessKeyId", "STS.standin").put("AccessKeySecret", "stand-in-secret").put("SecurityToken", "stand-in-token"));
    }

    private static String kind(String path, String prefix) { return path.substring(prefix.length()).toLowerCase(); }

    private Map<Long, JSONObject> table(User u, String kind) { return u.records.computeIfAbsent(kind, k -> new HashMap<>()); }

    private int live(User u, String kind) {
        int n = 0;
        for (JSONObject r : table(u, kind).values()) if (r.isNull("delete_time")) n++;
        return n;
    }

    private JSONObject list(User u, String kind, JSONObject body) throws JSONException {
        JSONObject q = body.optJSONObject(kind);
        double since = q == null || q.isNull("update_time") ? -1 : q.optDouble("update_time", -1);
        JSONArray data = new JSONArray();
        for (JSONObject r : table(u, kind).values()) if (r.getDouble("update_time") > since) data.put(r);
        return ok().put("data", data);
    }

    private JSONObject stamp(User u, JSONObject r) throws JSONException {
        double t = now();
        u.updateTime = t;
        r.put("update_time", t);
        return ok().put("data", new JSONObject().put("id", r.getLong("id")).put("update_time", t));
    }

    private JSONObject add(User u, String kind, JSONObject body) throws JSONException {
        JSONObject src = body.optJSONObject(kind);
        JSONObject r = src == null ? new JSONObject() : new JSONObject(src.toString());
        r.put("id", nextId++).put("user_id", u.id).put("delete_time", JSONObject.NULL);
        table(u, kind).put(r.getLong("id"), r);
        return stamp(u, r);
    }

    private JSONObject edit(User u, String kind, JSONObject body, boolean finish) throws JSONException {
        JSONObject src = body.optJSONObject(kind);
        JSONObject r = src == null ? null : table(u, kind).get(src.optLong("id"));
        if (r == null || !r.isNull("delete_time")) return new JSONObject().put("result", "add new " + kind);
        for (Iterator<String> it = src.keys(); it.hasNext(); ) {
            String k = it.next();
            r.put(k, src.get(k));
        }
        if (finish) r.put("finished", true);
        return stamp(u, r);
    }

    private JSONObject delete(User u, String kind, JSONObject body) throws JSONException {
        JSONObject src = body.optJSONObject(kind);
        JSONObject r = src == null ? null : table(u, kind).get(src.optLong("id"));
        if (r == null) return ok();
        r.put("delete_time", now());
        return stamp(u, r);
    }
}
