/*
 * Plain holder for a count and a start and end time, each time kept both as a Date and in
 * milliseconds.
 */
package app.vault2;

import java.util.Date;

public final class AssetTiming {
    public int count;
    public Date startDate;
    public Date endDate;
    public long startMillis;
    public long endMillis;
}
