/*
 * Holds two final strings, first and second, set at construction.
 */
package app.text.layout;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String middle, String second) {
        this.first = first;
        this.second = second;
    }
}
