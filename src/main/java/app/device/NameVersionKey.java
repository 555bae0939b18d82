/*
 * Value key pairing a name with a version, with equality and hashing over both fields so it can
 * key hash-based maps.
 */
package app.device;

public final class NameVersionKey
{
    public final String name;

    public final int version;

    public NameVersionKey(String aName, int aVersion)
    {
        name = aName;
        version = aVersion;
    }

    public final boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof NameVersionKey))
            return false;

        NameVersionKey nameVersionKey = (NameVersionKey) o;
        if (version != nameVersionKey.version)
            return false;

        // Name must be non-null, or equals and hashCode throw NullPointerException.
        return name.equals(nameVersionKey.name);
    }

    public final int hashCode()
    {
        // For a name hashing to 10 and version 2, the result is 10 * 31 + 2 = 312.
        return name.hashCode() * 31 + version;
    }
}
