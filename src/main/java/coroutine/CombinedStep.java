/*
 * Joins Step and ValueStep so one object can serve as either kind of step.
 */
package coroutine;

public interface CombinedStep extends Step, ValueStep {}
