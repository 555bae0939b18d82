/*
 * Base for components with a one-time initialize step, which tallies each construction and each
 * successful initialization on the shared context.
 */
package app.analytics;

public abstract class LifecycleComponent extends ComponentBase {

    public boolean initialized;

    public LifecycleComponent(AppContext context) {
        super(context);
        this.context.componentCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        onInitialize();
        // If onInitialize throws, neither the count nor the flag changes, so initialize can be
        // called again.
        context.initializedCount++;
        initialized = true;
    }

    public abstract void onInitialize();
}
