/*
 * Paces concurrent transfer work with one ReentrantLock and one Condition. Workers hold the lock,
 * compare currentNum with maxNum, and call await until a slot frees or isClosed is set. Work that
 * ends lowers currentNum and calls finish, and close wakes every waiter for good. A wait times out
 * after one second, so callers must recheck their condition in a loop.
 */
package app.progress;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock that paces a cloud transfer: at most {@link #maxNum} tasks (or chunks) run at once,
 * {@link #currentNum} counts the running ones, and waiters sleep on its condition until a slot is
 * freed or the transfer is closed. Callers change currentNum while holding the lock.
 */
public class ProgressCallback extends ReentrantLock {
    /**
     * Made from this lock, so await and the signal methods throw IllegalMonitorStateException
     * unless the calling thread holds it.
     */
    private final Condition changed = newCondition();
    public int currentNum;
    public int maxNum;
    /**
     * Volatile so that a thread not holding the lock still sees a close.
     */
    public volatile boolean isClosed;

    /**
     * Allows three at once by default.
     */
    public ProgressCallback() { this(3); }

    public ProgressCallback(int maxNum) { this.maxNum = maxNum; }

    public int getCurrentNum() { return currentNum; }
    public void setCurrentNum(int value) { currentNum = value; }
    public int getMaxNum() { return maxNum; }
    public boolean isClosed() { return isClosed; }
    public boolean isStopped() { return isClosed; }

    /** Waits (lock held) until signalled; wakes up every second to recheck a close. */
    public void await() throws InterruptedException { changed.await(1, TimeUnit.SECONDS); }

    /**
     * Wakes only one waiter. The methods below wake them all.
     */
    public void signal() { changed.signal(); }
    public void signalAll() { changed.signalAll(); }
    public void wake() { changed.signalAll(); }

    /** A chunk or task has ended (count lowered by the caller): the waiters recheck for a free slot. */
    public void finish() { changed.signalAll(); }

    /** Stops the transfer: nothing new starts and every waiter wakes up. */
    public void close() {
        // Takes the lock itself because signalAll needs it. The flag is set before signalling so
        // every woken waiter sees it.
        lock();
        try {
            isClosed = true;
            changed.signalAll();
        } finally {
            unlock();
        }
    }
}
