/*
 * Writes log entries to a file on a background thread. Callers enqueue entries into a blocking
 * queue, and the worker started by start2 takes them one at a time and passes each to
 * FileLogWriter.writeEntry. A shared boolean in paused decides whether enqueue may add entries.
 * The running flag records whether a worker has been started.
 */
package app.ui3;

import java.util.concurrent.LinkedBlockingQueue;

import kotlin.jvm.internal.Intrinsics;

public final class LogWriter implements Runnable {
    public final LinkedBlockingQueue queue;
    public final Object lock;
    public final ViewStyleHolder paused;
    public volatile boolean running;

    public final FileLogWriter fileWriter;

    public LogWriter(FileLogWriter fileWriter) {
        this.fileWriter = fileWriter;
        queue = new LinkedBlockingQueue();
        lock = new Object();
        paused = new ViewStyleHolder(Boolean.FALSE);
    }

    public final void enqueue(LogEntry entry) {
        while (true) {
            boolean isPaused;
            try {
                // While paused holds true the loop keeps rereading it, so the caller waits until
                // it is cleared. An interrupt during put ends the attempt and the entry is
                // dropped.
                synchronized (paused) {
                    isPaused = (boolean) paused.view;
                }
                if (!isPaused) {
                    queue.put(entry);
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /** Starts the writer thread (start2) when it is not running. */
    public final void startWorker() {
        start2();
    }

    public final void start2() {
        synchronized (this) {
            // The check and the set happen under this object's lock, so concurrent calls start at
            // most one worker.
            if (!running) {
                new Thread(this).start();
                running = true;
            }
        }
    }

    @Override
    public final void run() {
        while (true) {
            try {
                // take blocks until an entry arrives. An interrupt breaks the loop, and running is
                // then cleared so that start2 can start a new worker.
                Object taken = queue.take();
                LogEntry entry = (LogEntry) taken;
                Intrinsics.checkNotNull(entry);
                if (taken == null) {
                    return;
                }
                FileLogWriter.writeEntry(fileWriter, entry.timestamp, entry.level, entry.tag, entry.message);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        synchronized (this) {
            running = false;
        }
    }
}
