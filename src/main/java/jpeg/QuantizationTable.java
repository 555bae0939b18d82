/*
 * Serializable record of a JPEG quantization table's index, number and packed sampling factors,
 * with a readable summary.
 */
package jpeg;

import java.io.Serializable;

public final class QuantizationTable implements Serializable {
    public final int samplingFactors;
    public final int tableIndex;
    public final int tableNumber;

    public QuantizationTable(int i, int i2, int i3) {
        this.tableIndex = i;
        this.samplingFactors = i2;
        this.tableNumber = i3;
    }

    public final String toString() {
        Integer valueOf = Integer.valueOf(this.tableNumber);
        int i = this.samplingFactors;
        // The high nibble is horizontal and the low nibble vertical, so factors 0x21 (33) print "2
        // horiz/1 vert"; tableIndex is not printed.
        return String.format("Quantization table %d, Sampling factors %d horiz/%d vert", valueOf, Integer.valueOf((i >> 4) & 15), Integer.valueOf(i & 15));
    }
}
