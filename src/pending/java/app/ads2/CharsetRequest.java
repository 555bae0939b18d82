/*
 * Runs a Volley request that carries optional headers and a raw body, then turns the response
 * bytes into a String. The charset for that String comes from the Content-Type header.
 * VolleyClient builds the request and supplies the TagAlbum and the error listener. Volley reads f
 * and g while sending, calls i to parse the response, then calls j to deliver the result. j logs
 * the body when network logging is on and completes the TagAlbum with the text.
 */
package app.ads2;

import app.events.PayloadCallback;
import report.DataReportClient;
import app.util.NetworkEventLogger;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class CharsetRequest extends Request {
  public final byte[] body;
  public final Map headers;
  public final NetworkEventLogger logger;
  public final Object lock = new Object();
  public final TagAlbum listener;

  public CharsetRequest(VolleyClient volleyClient, int i, String str, TagAlbum tagAlbum, DataReportClient errorListener, byte[] bArr, Map map, NetworkEventLogger eventLogger) {
    super(i, str, errorListener);
    this.body = bArr;
    this.headers = map;
    this.logger = eventLogger;
    this.listener = tagAlbum;
  }

  @Override // com.android.volley.Request
  public final Map f() {
    Map map = this.headers;
    // Null headers become an empty map, so Volley is never handed null.
    return map == null ? Collections.EMPTY_MAP : map;
  }

  @Override // com.android.volley.Request
  public final byte[] g() {
    byte[] bArr = this.body;
    // A null body means the request is sent without one.
    return bArr == null ? null : bArr;
  }

  @Override // com.android.volley.Request
  public final com.bumptech.glide.manager.q_2 i(NetworkResponse response) {
    byte[] bArr = response.b;
    String str;
    try {
      Map<String, String> map = response.c;
      // ISO-8859-1 is the HTTP/1.1 fallback used when the header names no charset parameter.
      String charset = "ISO-8859-1";
      if (map != null) {
        String str2 = map.get("Content-Type");
        if (str2 != null) {
          String[] strArrSplit = str2.split(";", 0);
          // The loop starts at 1 because part 0 is the media type. For "text/html; charset=UTF-8"
          // the parts are "text/html" and " charset=UTF-8". The second part is trimmed and split
          // into "charset" and "UTF-8", so charset becomes UTF-8. The name match is
          // case-sensitive, and a quoted value keeps its quotes.
          int i = 1;
          while (true) {
            if (i >= strArrSplit.length) {
              break;
            }
            String[] strArrSplit2 = strArrSplit[i].trim().split("=", 0);
            if (strArrSplit2.length == 2 && strArrSplit2[0].equals("charset")) {
              charset = strArrSplit2[1];
              break;
            }
            i++;
          }
        }
      }
      str = new String(bArr, charset);
    } catch (UnsupportedEncodingException unused) {
      // If the named charset is unknown, the bytes are decoded with the platform default charset
      // instead of failing the request.
      str = new String(bArr);
    }
    // The text is paired with a cache entry parsed from the response headers.
    return new com.bumptech.glide.manager.q_2(str, HttpHeaderParser.parseCacheHeaders(response));
  }

  @Override // com.android.volley.Request
  public final void j(Object obj) {
    String str = (String) obj;
    NetworkEventLogger eventLogger = this.logger;
    // For logging, the body is re-encoded with the platform default charset, so the logged bytes
    // can differ from the bytes actually received.
    if (NetworkEventLogger.isEnabled() && str != null) {
      byte[] bytes = str.getBytes();
      eventLogger.log("onNetworkResponseBody", new PayloadCallback(26, bytes));
    }
    TagAlbum tagAlbum = this.listener;
    Object obj2 = this.lock;
    synchronized (obj2) {
      tagAlbum = this.listener;
    }
    // The TagAlbum completed here is the same object that sendRequest handed back to the caller.
    tagAlbum.a(str);
  }
}
