/*
 * Value pairing a string key with a boxed long, compared and hashed on both fields.
 */
package app.device;

public final class Preference
{
    public final String key;

    public final Long value;

    /**
     * The long comes first and the key second, the reverse of the field order.
     */
    public Preference(long longValue, String aKey)
    {
        key = aKey;
        // Autoboxed here, so value is never null from this constructor, though equals and hashCode
        // still handle null.
        value = longValue;
    }

    public final boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof Preference))
            return false;

        Preference preference = (Preference) o;
        if (!key.equals(preference.key))
            return false;

        Long l = value;
        if (l != null)
            return l.equals(preference.value);

        return preference.value == null;
    }

    public final int hashCode()
    {
        int result = key.hashCode() * 31;
        Long value2 = value;
        // A null value adds 0, so the hash is then key.hashCode() * 31.
        return result + (value2 == null ? 0 : value2.hashCode());
    }
}
