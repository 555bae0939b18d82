/*
 * Serves every request without checking any signature, and treats any bucket as existing where OSS
 * would refuse: the accept thread gives each connection its own tunnel thread, which takes one
 * CONNECT and then handles request after request inside TLS against the one shared object map.
 */
package example.oss;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stands in for Aliyun OSS's object service, which can't be had here: a small server on 127.0.0.1
 * that keeps objects in memory per bucket (PUT stores, GET and HEAD return, DELETE removes) and
 * answers as OSS does (ETag, x-oss-request-id, XML errors). The real OSS SDK speaks HTTPS to
 * &lt;bucket&gt;.&lt;endpoint&gt;.aliyuncs.com; the JVM settings https.proxyHost=127.0.0.1,
 * https.proxyPort={@link #start()} and javax.net.ssl.trustStore={@link #keyStore()} (password
 * "changeit") point it here: the server takes the proxy's CONNECT and answers inside the tunnel with
 * its own certificate for *.aliyuncs.com hosts, made by the JDK's keytool on first start.
 */
public final class OssServer {
    private final Map<String, byte[]> objects = new HashMap<>();
    private final File keyStore = new File(System.getProperty("java.io.tmpdir"), "pv-oss-local.jks");
    private ServerSocket socket;
    private int requestId;

    /** Starts the server and returns its port. */
    public synchronized int start() throws Exception {
        if (socket != null) return socket.getLocalPort();
        if (!keyStore.exists()) {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "oss",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=aliyuncs.com",
                    "-ext", "SAN=dns:*.aliyuncs.com,dns:*.oss-cn-hangzhou.aliyuncs.com,dns:*.oss-accelerate.aliyuncs.com",
                    "-keystore", keyStore.getPath(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new java.io.FileInputStream(keyStore)) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        ServerSocket server = socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> tunnel(s, tls)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "oss-local");
        t.setDaemon(true);
        t.start();
        return socket.getLocalPort();
    }

    /** The trust store that holds the server's certificate. */
    public File keyStore() { return keyStore; }

    public synchronized void stop() throws IOException { if (socket != null) socket.close(); socket = null; }

    /** An object's bytes, "bucket/key", or null. */
    public synchronized byte[] object(String bucketAndKey) { return objects.get(bucketAndKey); }

    private void tunnel(Socket s, SSLContext tls) {
        try (Socket plain = s) {
            InputStream in = plain.getInputStream();
            String connect = readHead(in);
            if (connect == null || !connect.startsWith("CONNECT ")) return;
            String host = connect.split(" ")[1].split(":")[0];
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, plain.getPort(), false);
            ssl.setUseClientMode(false);
            InputStream sin = ssl.getInputStream();
            OutputStream out = ssl.getOutputStream();
            for (String head; (head = readHead(sin)) != null; ) {
                String[] lines = head.split("\r\n");
                Map<String, String> headers = new HashMap<>();
                for (int i = 1; i < lines.length; i++) {
                    int c = lines[i].indexOf(':');
                    if (c > 0) headers.put(lines[i].substring(0, c).trim().toLowerCase(Locale.ROOT), lines[i].substring(c + 1).trim());
                }
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                for (int n = 0; n < body.length; ) {
                    int k = sin.read(body, n, body.length - n);
                    if (k < 0) return;
                    n += k;
                }
                String[] request = lines[0].split(" ");
                // The query string is dropped, so OSS sub-resource and multipart calls such as
                // ?acl or ?uploadId act here as a plain PUT, GET or DELETE of the object itself,
                // where OSS treats them as operations of their own.
                String path = java.net.URLDecoder.decode(request[1].split("\\?")[0].replace("+", "%2B"), "UTF-8");
                out.write(serve(request[0], host.substring(0, Math.max(0, host.indexOf('.'))) + path, body));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the client closed the tunnel
        }
    }

    private synchronized byte[] serve(String method, String name, byte[] body) {
        byte[] data = objects.get(name);
        switch (method) {
            case "PUT":
                objects.put(name, body);
                return response("200 OK", etag(body), new byte[0], false);
            // GET ignores Range and always answers 200 with the whole object, where OSS gives 206
            // with the asked part; the uploaded Content-Type, x-oss-meta-* headers and
            // Last-Modified are never kept or returned, unlike OSS.
            case "GET":
            case "HEAD":
                if (data == null) return error("404 Not Found", "NoSuchKey", "The specified key does not exist.");
                return response("200 OK", etag(data), data, method.equals("HEAD"));
            case "DELETE":
                objects.remove(name);
                return response("204 No Content", null, new byte[0], false);
            default:
                return error("405 Method Not Allowed", "MethodNotAllowed", "The specified method is not allowed.");
        }
    }

    private byte[] error(String status, String code, String message) {
        return response(status, null, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>local-" + (requestId + 1) + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8), false);
    }

    private byte[] response(String status, String etag, byte[] body, boolean headOnly) {
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status).append("\r\nx-oss-request-id: local-").append(++requestId)
                .append("\r\nContent-Length: ").append(body.length).append("\r\n");
        if (etag != null) h.append("ETag: ").append(etag).append("\r\n");
        if (body.length > 0) h.append("Content-Type: ").append(status.startsWith("200") ? "application/octet-stream" : "application/xml").append("\r\n");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(h.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII), 0, h.length());
        if (!headOnly) b.write(body, 0, body.length);
        return b.toByteArray();
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            b.write(c);
            int n = b.size();
            byte[] a = b.toByteArray();
            if (n >= 4 && a[n - 4] == '\r' && a[n - 3] == '\n' && a[n - 2] == '\r' && a[n - 1] == '\n') {
                return new String(a, 0, n - 4, StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static String etag(byte[] data) {
        try {
            return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data))) + "\"";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
