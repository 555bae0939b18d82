/*
 * Counting handshake between two threads, built on a semaphore: complete adds a permit, await
 * takes one, and finish is await under another name.
 */
package sync;

import java.util.concurrent.Semaphore;

/**
 * Makes a sync thread wait for an asynchronous request: the response handler calls complete(),
 * the waiting thread returns from await(). Built as (20, 0): kind 20, no completion given yet.
 */
public final class UploadCompletion implements ac.AudioExportCallback {
    public final int kind;
    private final Semaphore done;

    public UploadCompletion(int kind, byte completed) {
        this.kind = kind;
        // The byte is the starting permit count. With 0, the first await blocks, but if complete
        // runs first, the next await returns at once.
        this.done = new Semaphore(completed);
    }

    @Override
    public void complete() {
        done.release();
    }

    /** Blocks until complete() was called once for this wait. */
    public void await() {
        // Interrupts do not end this wait; only a permit does.
        done.acquireUninterruptibly();
    }

    /** The live-photo conversion's name for await(): waits until the export called complete(). */
    public void finish() {
        await();
    }
}
