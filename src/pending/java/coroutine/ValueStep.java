package coroutine;

import async.Completion;

/**
 * Maps one input to a result, resuming through the given completion.
 */
public interface ValueStep {
    Object apply(Object input, Completion $completion);
}
