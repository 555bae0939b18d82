/*
 * Two presentation styles, action sheet or alert; ENTRIES wraps values() as Kotlin enum entries.
 */
package alert;

public enum PopupStyle {
    actionSheet,
    alert;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
