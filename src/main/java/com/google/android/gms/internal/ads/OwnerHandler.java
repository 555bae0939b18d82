/*
 * Dispatches handler messages to an owner object, with the owner's type implied by kind.
 */
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ui4.DialogHolder;
import app.ui4.DialogToggleTask;

/**
 * The program's handlers bound to an owner, picked by kind. Kind 3 belongs to a DialogHolder: its
 * message 1, posted ten seconds after the loading dialog shows, hides the dialog again.
 */
public final class OwnerHandler extends Handler {
    private final Object owner;
    private final int kind;

    public OwnerHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        // The toggle runs synchronously on this handler's looper thread. Any other kind or message
        // is dropped without calling the base handler.
        if (kind == 3 && msg.what == 1) {
            new DialogToggleTask((DialogHolder) owner, 1).run();
        }
    }
}
