/*
 * Abstract Binder base for BinderInterface, declaring version zero.
 */
package app.ipc;

import android.os.Binder;

public abstract class BinderStub extends Binder implements BinderInterface {
    public static final int version = 0;
}
