/*
 * Contract for an executor that may refuse work and can report when it is full.
 */
package util.executor;

public interface BoundedExecutor {
    boolean tryExecute(Runnable runnable);
    boolean isSaturated();
}
