/*
 * A settable result that VolleyClient.sendRequest returns and CharsetRequest.j completes with the
 * decoded response text.
 */
package app.ads2;

import com.google.android.gms.internal.ads.SettableResult;

public final class TagAlbum extends SettableResult {
}
