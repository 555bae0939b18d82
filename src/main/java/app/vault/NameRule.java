/*
 * Declares five named constants, with no fields or behaviour of their own.
 */
package app.vault;

public enum NameRule {
    NameTheSame,
    ReservedName,
    ParentLoop,
    FakeNoneFake,
    Level3AlbumNoVip;

    private NameRule() {
    }
}
