// Stand-in for the Balloon tooltip library's OnBalloonDismissListener.
package com.skydoves.balloon;

public interface OnBalloonDismissListener {
    void onBalloonDismiss();
}
