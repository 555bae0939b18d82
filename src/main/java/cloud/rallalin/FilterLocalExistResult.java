/*
 * Holds two lists of items, one needed and one not needed, and bases equality, hashing and text on
 * both lists in that order.
 */
package cloud.rallalin;

import java.util.ArrayList;

public final class FilterLocalExistResult {
    public final ArrayList needed;
    public final ArrayList notNeeded;

    public FilterLocalExistResult(ArrayList needed, ArrayList notNeeded) {
        this.needed = needed;
        this.notNeeded = notNeeded;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference short-circuits to true; otherwise another result is equal only when
        // both of its lists are equal to these, element by element.
        if (this != other) {
            if (other instanceof FilterLocalExistResult) {
                FilterLocalExistResult result = (FilterLocalExistResult) other;
                if (this.needed.equals(result.needed) && this.notNeeded.equals(result.notNeeded)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the two list hashes with the factor 31, so swapping needed and notNeeded usually
        // changes the hash.
        return this.needed.hashCode() * 31 + this.notNeeded.hashCode();
    }

    @Override
    public final String toString() {
        return "filterLocalExistCloudItemResult(needed=" + this.needed + ", notNeeded=" + this.notNeeded + ")";
    }
}
