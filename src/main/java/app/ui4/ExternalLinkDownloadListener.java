/*
 * Hands each WebView download URL to another app through an ACTION_VIEW intent instead of
 * downloading it.
 */
package app.ui4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class ExternalLinkDownloadListener implements DownloadListener {
	public final Context context;

	public ExternalLinkDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		// Any failure, such as no app able to open the URL, is swallowed.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Required to start an activity from a context that may not be an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Throwable e) {
		}
	}
}
