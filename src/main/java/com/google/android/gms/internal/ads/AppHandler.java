/*
 * Handles one message type on a looper thread and otherwise falls back to the base Handler.
 */
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ids.IdentifierHelper;

/**
 * The program's handlers, one class picked by kind. Kind 1 (the measurement service's main-thread
 * handler) and the others run the callbacks posted to them. Kind 6 is the identifier helper's SQL
 * work thread: message 11 reads the id of the bundle's "type" (with its "appid") from the
 * identifier database into IdentifierHelper.pendingId and wakes the query waiting on its lock.
 */
public final class AppHandler extends Handler {
    public final int kind;
    public final boolean flag;

    public AppHandler(Looper looper, int kind, boolean flag) {
        super(looper);
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message except kind 6 with what 11 goes to the base handleMessage, which does
        // nothing. Posted Runnables run through dispatchMessage and never reach this method.
        if (kind != 6 || msg.what != 11) {
            super.handleMessage(msg);
            return;
        }
        IdentifierHelper.Companion helper = IdentifierHelper.Companion;
        Object lock = helper.getLock();
        // notify runs even without a database helper, so the waiting query always wakes and then
        // finds pendingId unchanged; notify wakes only one waiter.
        synchronized (lock) {
            if (helper.getDbHelper() != null) {
                helper.setPendingId(helper.getDbHelper().query(msg.getData().getInt("type"), msg.getData().getString("appid")));
            }
            lock.notify();
        }
    }
}
