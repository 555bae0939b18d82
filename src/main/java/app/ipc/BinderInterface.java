package app.ipc;

import android.os.IInterface;

/**
 * A binder interface of the program's own IPC: the binder behind it (asBinder).
 */
public interface BinderInterface extends IInterface {
}
