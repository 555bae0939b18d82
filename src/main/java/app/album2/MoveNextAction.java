/*
 * One method with no arguments or result; what follows a step is left to the implementation.
 */
package app.album2;

/** The next step of an album move batch: the move task calls it once a step is done or skipped. */
public interface MoveNextAction {
    void proceed();
}
