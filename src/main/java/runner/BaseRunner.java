package runner;

/**
 * Base of the task runners (ExecutorRunner).
 */
public abstract class BaseRunner {
}
