/*
 * Checks that CountingInputStream passes reads through to its source and hands the listener the
 * running byte total after every read call, end-of-stream reads included. It also checks that
 * close shuts the source before the optional close callback runs, and that a null callback is
 * allowed.
 */
package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

// Nearby Drop: the served and the received files report their progress through this counter.
public class CountingInputStreamTest {
    @Test
    public void reportsRunningTotalsAndClosesSourceBeforeCallback() throws Exception {
        boolean[] sourceClosed = {false};
        List<Object> totals = new ArrayList<>();
        List<Boolean> closedAtCallback = new ArrayList<>();
        ByteArrayInputStream src = new ByteArrayInputStream(new byte[10]) {
            @Override public void close() { sourceClosed[0] = true; }
        };
        Function1<Object, Unit> listener = t -> { totals.add(t); return Unit.INSTANCE; };
        Function0<Unit> onClose = () -> { closedAtCallback.add(sourceClosed[0]); return Unit.INSTANCE; };
        CountingInputStream in = new CountingInputStream(src, listener, onClose);

        in.read(new byte[4]);
        in.read();
        // Asks for 6 bytes at offset 2, but only 5 remain after 4 + 1, so the total goes from 5 to
        // 10.
        in.read(new byte[8], 2, 6); // only 5 left
        // End of stream adds nothing, yet the listener is still called with the unchanged 10. The
        // single-byte read after it does the same.
        in.read(new byte[4]);       // end of stream
        in.read();
        in.close();

        // Five read calls give five totals (4, 5, 10, 10, 10), so the listener fires once per
        // call, not once per byte.
        assertEquals(Arrays.<Object>asList(4L, 5L, 10L, 10L, 10L), totals);
        // The callback records the source's closed flag at the moment it runs. A single true entry
        // proves it ran once, and only after the source was closed.
        assertEquals(Arrays.asList(true), closedAtCallback);
        assertTrue(sourceClosed[0]);
    }

    @Test
    public void closeWithoutCallbackStillClosesSource() throws Exception {
        boolean[] closed = {false};
        ByteArrayInputStream src = new ByteArrayInputStream(new byte[1]) {
            @Override public void close() { closed[0] = true; }
        };
        // A null close callback must not stop close from reaching the source.
        new CountingInputStream(src, t -> Unit.INSTANCE, null).close();
        assertTrue(closed[0]);
    }
}
