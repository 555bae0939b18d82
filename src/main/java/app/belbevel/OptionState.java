/*
 * Four looks an option row can take; OptionView.setState maps each to colours and badge.
 */
package app.belbevel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OptionState {
    normal,
    correct,
    wrong,
    dim;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
