/*
 * Onboarding step kinds, stored by constant name in OnboardingState parcels.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingStep {
    Welcome,
    Password,
    UserEmail,
    dataEdu;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
