/*
 * A thread that parks on its own monitor until it is interrupted, then ends.
 */
package app.editor.util;

/**
 * The "GmsDynamite" thread of Closer.getDynamiteClassLoader: it only holds its context class
 * loader, so it waits until it is interrupted.
 */
public final class DynamiteThread extends Thread {
    public DynamiteThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public void run() {
        synchronized (this) {
            // The loop goes back to waiting after any wake-up that is not an interrupt, such as a
            // notify.
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupt is the only way out of run.
                    return;
                }
            }
        }
    }
}
