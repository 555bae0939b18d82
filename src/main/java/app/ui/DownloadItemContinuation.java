/*
 * Adapts ActionLambda to java.util.function.Function, so a stream's map step runs the lambda on
 * each element and yields its result.
 */
package app.ui;

import java.util.function.Function;

/** A stream mapping step over one of ActionLambda's cases. */
public final class DownloadItemContinuation implements Function {
    public final ActionLambda function;

    public DownloadItemContinuation(ActionLambda function) {
        this.function = function;
    }

    @Override
    public Object apply(Object obj) {
        return function.invoke(obj);
    }
}
