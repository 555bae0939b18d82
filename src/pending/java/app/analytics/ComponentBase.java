/*
 * Base class that keeps its AppContext as host and hands that context's base to the superclass.
 */
package app.analytics;

public abstract class ComponentBase extends app.player.PlayerSeeker {
    public final AppContext host;

    public ComponentBase(AppContext context) {
        super(context.base);
        this.host = context;
    }
}
