/*
 * Queues a developer import job once a vault album session is available. The constructor stores
 * the selector and four captured values. When invoked with kind 0, it casts them to the file
 * array, progress callback, finish callback and asset list. It then pairs them with the received
 * VaultAlbum and posts a DeveloperTask to DeveloperSettingsFragment.taskQueue. Any other kind
 * returns Unit without doing anything.
 */
package app.settings;

import app.vault2.VaultAlbum;

import java.io.File;
import java.util.List;

public final class ImportResultCallback implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the branch in invoke; only 0 has a body, and any other value falls through to the
     * plain Unit return.
     */
    public final int kind;
    /**
     * For kind 0 these four hold the File[] to import, a Function2 progress callback, a Function0
     * finish callback and the List of assets, in that order.
     */
    public final Object input;
    public final kotlin.Function callback;
    public final Object target;
    public final Object list;

    public ImportResultCallback(Object obj, kotlin.Function callback, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.input = obj;
        this.callback = callback;
        this.target = obj2;
        this.list = obj3;
    }

    @Override
    public final Object invoke(Object param, Object param2) {
        switch (kind) {
            case 0:
                {
                    File[] files = (File[]) this.input;
                    kotlin.jvm.functions.Function2 onProgress = (kotlin.jvm.functions.Function2) this.callback;
                    kotlin.jvm.functions.Function0 onFinished = (kotlin.jvm.functions.Function0) this.target;
                    List assets = (List) this.list;
                    VaultAlbum session = (VaultAlbum) param;
                    Throwable error = (Throwable) param2;
                    // The album session arrives as the first invoke argument, not from the
                    // constructor, so the task can only be built once the callback fires.
                    DeveloperSettingsFragment.taskQueue.post(0, new DeveloperTask(session, files, onProgress, onFinished, assets, 0));
                    return kotlin.Unit.INSTANCE;
                }
        }
        // Kind 0 is the only one the program creates (the Box sign-in kind stands in ImportResultCallbackUncalledCases.java).
        return kotlin.Unit.INSTANCE;
    }
}
