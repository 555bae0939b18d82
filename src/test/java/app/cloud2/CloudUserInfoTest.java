/*
 * Checks CloudUserInfo.formatUsedSpace, which turns used bytes into whole megabytes below 1 GB and
 * gigabytes with one decimal from 1 GB up; the helper sets only usedBytes on a new object.
 */
package app.cloud2;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;

// PV Cloud: the used space shown on the VIP card and the account page.
public class CloudUserInfoTest {
    private static String used(long bytes) {
        CloudUserInfo info = new CloudUserInfo();
        info.usedBytes = bytes;
        return info.formatUsedSpace();
    }

    @Test
    public void wholeMegabytesBelowOneGigabyteThenTenthsOfGigabytes() {
        Locale saved = Locale.getDefault();
        // The US locale makes the decimal separator a dot; the saved locale is restored in finally
        // so other tests keep theirs.
        Locale.setDefault(Locale.US);
        try {
            long mb = 1024L * 1024L;
            // One byte short of a megabyte shows "0M": partial megabytes are dropped, not rounded
            // up.
            assertEquals("0M", used(mb - 1));
            assertEquals("1023M", used(1024 * mb - 1));
            // Exactly 1024 MB is the first value shown in gigabytes.
            assertEquals("1.0G", used(1024 * mb));
            assertEquals("1.5G", used(1536 * mb));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
