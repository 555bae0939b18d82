/*
 * Sets or clears the account held by a BaiduPanService. Mode 0 makes the given session the current
 * account. Any other mode tears down the refresh timer, both credentials and the account, but only
 * when the given session matches the current one.
 */
package app.cloud.drive;

import app.vault2.UserSession;

public final class TokenClearTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final BaiduPanService store;
    public final UserSession session;

    public TokenClearTask(BaiduPanService store, UserSession session, int mode) {
        this.mode = mode;
        this.store = store;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                store.cloudAccount = session;
                return kotlin.Unit.INSTANCE;
            default:
                BaiduPanService repo = store;
                UserSession incoming = session;
                UserSession current = repo.cloudAccount;
                // A session whose id differs, or no current account, leaves everything as it is,
                // so clearing an older session cannot wipe a newer one.
                if (current != null && current.sessionId == incoming.sessionId) {
                    com.bumptech.glide.manager.CancellableTask timer = repo.refreshTimer;
                    if (timer != null) {
                        // The timer is flagged cancelled before its reference is dropped, since
                        // this object cannot reach it afterwards.
                        timer.cancelled = true;
                    }
                    repo.refreshTimer = null;
                    repo.credential = null;
                    repo.pendingCredential = null;
                    repo.cloudAccount = null;
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
