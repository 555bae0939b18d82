/*
 * Immutable holder for two strings, either of which may be null.
 */
package alert2;

public final class StringPair {

    public final String first;

    public final String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
