/*
 * Shared state for DialogToggleTask: the activity and message given for a loading dialog, the
 * dialog once created, and a main-looper handler.
 */
package app.ui4;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.internal.ads.OwnerHandler;

public final class DialogHolder {

	public LoadingDialog dialog;

    public final String message;
    public final Activity activity;
	public final OwnerHandler handler = new OwnerHandler(this, Looper.getMainLooper(), 3);

	public DialogHolder(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
}
