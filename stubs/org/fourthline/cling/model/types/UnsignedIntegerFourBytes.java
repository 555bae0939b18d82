// Stand-in for Cling's UnsignedIntegerFourBytes (UPnP/DLNA library, not served): a ui4 argument value.
package org.fourthline.cling.model.types;

public final class UnsignedIntegerFourBytes {
    private final long value;

    public UnsignedIntegerFourBytes(long value) {
        if (value < 0 || value > 0xFFFFFFFFL) throw new NumberFormatException("Value out of range: " + value);
        this.value = value;
    }

    public long getValue() { return value; }
    @Override public String toString() { return Long.toString(value); }
    @Override public boolean equals(Object o) { return o instanceof UnsignedIntegerFourBytes && ((UnsignedIntegerFourBytes) o).value == value; }
    @Override public int hashCode() { return Long.hashCode(value); }
}
