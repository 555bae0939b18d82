/*
 * Two shared ValueWrapper constants, first and second, wrapping 0 and 1.
 */
package app.cloud.drive;

import app.ui3.ValueWrapper;

public final class SchedulerType extends ValueWrapper {
    public static final SchedulerType first = new SchedulerType(0);
    public static final SchedulerType second = new SchedulerType(1);

    public SchedulerType(int i) {
        super(i);
    }
}
