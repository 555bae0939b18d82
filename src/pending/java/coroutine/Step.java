package coroutine;

import async.Completion;

/**
 * A single operation that takes a ValueStep and the completion to resume.
 */
public interface Step {
    Object invoke(ValueStep input, Completion $completion);
}
