/*
 * Pairs a name with a boxed size that may be null.
 */
package app.cloud.drive;

public final class NameSizePair {

    public final String name;

    public final Long size;

    public NameSizePair(String name, Long size) {
        this.name = name;
        this.size = size;
    }
}
