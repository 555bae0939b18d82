/*
 * Maps a nibble from 0 to 15 to its lower-case hex digit; for example, index 11 gives "b".
 */
package app.ui3;

/** The hex digits of a digest's text form (sha1Hex), by nibble value. */
public final class HashConstants {
    public static final String[] VALUES = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private HashConstants() {
    }
}
