package app.brabetix;

import ep.EnumEntries;
import ep.EnumEntriesList;

/**
 * Outcomes returned when the password dialog is dismissed.
 */
public enum PasswordResultType {
    AlbumPasswordCheckPassed,
    AlbumPasswordChanged,
    AlbumPasswordClosed,
    VerificationCodeCheckPassed;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
