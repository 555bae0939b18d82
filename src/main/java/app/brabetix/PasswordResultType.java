/*
 * Outcomes a passcode dialog reports; UnlockCodeTask closes with VerificationCodeCheckPassed when
 * the dialog has an album.
 */
package app.brabetix;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PasswordResultType {
    AlbumPasswordCheckPassed,
    AlbumPasswordChanged,
    AlbumPasswordClosed,
    VerificationCodeCheckPassed;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
