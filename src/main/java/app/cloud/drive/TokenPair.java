/*
 * Immutable holder for two strings, exposed as first and second.
 */
package app.cloud.drive;

public final class TokenPair {
    public final String first;
    public final String second;

    public TokenPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
