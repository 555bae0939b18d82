/*
 * A managed component on the shared measurement context whose isEnabled always reports false.
 */
package app.analytics;

public final class DisabledComponent extends ManagedComponent {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    public DisabledComponent(AppMeasurementContext context) {
        super(context);
    }
}
