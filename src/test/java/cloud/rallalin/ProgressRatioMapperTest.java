/*
 * Checks that ProgressRatioMapper passes on a ratio of transferred to total bytes together with
 * the byte count. With false, 50 of 200 gives 0.25; with true it is halved to 0.125, the transfer
 * counting as half the work. The count 50 passes through unchanged.
 */
package cloud.rallalin;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.junit.Test;

// Restore from a cloud drive: a transfer's byte counts become the progress the transfer list shows.
public class ProgressRatioMapperTest {
    @Test
    public void ratioOfBytesHalvedWhenTheTransferIsHalfTheWork() {
        List<List<Object>> out = new ArrayList<>();
        Function2<Object, Object, Unit> cb = (p, d) -> { out.add(Arrays.asList(p, d)); return Unit.INSTANCE; };
        new ProgressRatioMapper(false, cb).invoke(50L, 200L);
        new ProgressRatioMapper(true, cb).invoke(50L, 200L);
        assertEquals(Arrays.<Object>asList(0.25f, 50L), out.get(0));
        assertEquals(Arrays.<Object>asList(0.125f, 50L), out.get(1));
    }
}
