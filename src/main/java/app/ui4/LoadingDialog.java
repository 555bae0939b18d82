/*
 * Builds a plain dialog whose content is a horizontal row: an indeterminate progress spinner, then
 * the holder's message.
 */
package app.ui4;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading dialog DialogToggleTask shows: a spinner beside the holder's message. */
public final class LoadingDialog extends Dialog {
    public final DialogHolder holder;

    public LoadingDialog(DialogHolder holder, Activity activity) {
        super(activity);
        this.holder = holder;
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        row.setPadding(48, 48, 48, 48);
        row.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        // The text is set once, when the dialog is constructed.
        text.setText(holder.message);
        text.setPadding(32, 0, 0, 0);
        row.addView(text);
        setContentView(row);
    }
}
