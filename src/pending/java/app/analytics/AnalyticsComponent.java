/*
 * Concrete component that only passes its context to ComponentBase and adds nothing else.
 */
package app.analytics;

public final class AnalyticsComponent extends ComponentBase {

    public AnalyticsComponent(AppContext context) {
        super(context);
    }

}
