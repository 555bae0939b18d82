/*
 * Shows or hides the loading dialog kept in a DialogHolder, chosen by mode.
 */
package app.ui4;

import support.ErrorReporter;

public final class DialogToggleTask implements Runnable {

    public final int mode;
    public final DialogHolder holder;

    public DialogToggleTask(DialogHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

	@Override
	public void run() {
        // Mode 0 shows the dialog; any other mode hides it.
        switch (mode){
            case 0: {
                // The dialog is created once, non-cancelable, and reused by later tasks on the
                // same holder.
                if (this.holder.dialog == null) {
                    this.holder.dialog = new LoadingDialog(this.holder, this.holder.activity);
                    this.holder.dialog.setCancelable(false);
                }
                try {
                    // Showing only when hidden avoids scheduling a second delayed message 1, which
                    // is posted 10000 ms after show.
                    if (!this.holder.dialog.isShowing())
                    {
                        this.holder.dialog.show();
                        this.holder.handler.sendEmptyMessageDelayed(1, 10000);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                break;
            }
            default: {
                if (this.holder.dialog != null && this.holder.dialog.isShowing())
                {
                    try {
                        // The pending message 1 is dropped before dismissing so it is not
                        // delivered after the dialog is hidden.
                        this.holder.handler.removeMessages(1);
                        this.holder.dialog.dismiss();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
                break;
            }
        }
	}
}
