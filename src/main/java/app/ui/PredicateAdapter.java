/*
 * Lets an ActionLambda act as a Predicate by casting its one-argument result to Boolean. Only
 * kinds that return a Boolean, such as 4, fit; any other kind throws ClassCastException.
 */
package app.ui;

import java.util.function.Predicate;

/**
 * Adapter for predicate function.
 */
public final class PredicateAdapter implements Predicate {
    public final ActionLambda function;

    public PredicateAdapter(ActionLambda function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        ActionLambda function = this.function;
        int defaultValue = SystemUiFragment.DEFAULT_VALUE;
        return (Boolean) function.invoke(obj);
    }
}
