package app.ui;

/**
 * The raw value of each method is fixed by its constructor argument.
 */
public enum LoginMethod {
    Email(0),
    VerificationCode(1);

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int rawValue;

    LoginMethod(int i) {
        this.rawValue = i;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    /** The raw value, as the e-mail screen's saved state stores it. */
    public final int intValue() {
        return this.rawValue;
    }
}
