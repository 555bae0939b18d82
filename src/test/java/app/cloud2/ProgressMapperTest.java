/*
 * Checks ProgressMapper, which B2Uploader calls with one part's (fraction, bytes, total) and which
 * passes on progress over the whole file to the next function. The part number and the unfilled
 * count are Ref holders read on every call, so the uploader can change them between calls without
 * building a new mapper.
 */
package app.cloud2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import org.junit.Test;

// PV Cloud sync: B2Uploader turns each part's upload progress into progress over the whole file.
public class ProgressMapperTest {
    @Test
    public void partProgressBecomesWholeFileProgress() {
        List<List<Object>> out = new ArrayList<>();
        // Records each (fraction, bytes, total) triple that the mapper passes on, so the outputs
        // can be compared in order.
        Function3<Object, Object, Object, Unit> next = (f, b, t) -> { out.add(Arrays.asList(f, b, t)); return Unit.INSTANCE; };
        Ref.IntRef part = new Ref.IntRef();
        Ref.IntRef unfilled = new Ref.IntRef();
        // Parts are numbered from 1: part 3 means two full 1000-byte parts came before it.
        part.element = 3;
        // 1000 is the size of a full part and 10000 the file's total size.
        ProgressMapper mapper = new ProgressMapper(part, 1000, unfilled, 10000L, next);

        // A full part whose reported total is the part's length: bytes count directly.
        mapper.invoke(0.5f, 500L, 1000L);
        // The refs are read at each call: the last part holds 400 bytes; the request's total
        // (450) differs from it, so the fraction is scaled onto the part's 400 bytes.
        part.element = 10;
        // With 600 unfilled, this last part holds 1000 minus 600, which is 400 bytes.
        unfilled.element = 600;
        mapper.invoke(0.5f, 225L, 450L);

        // Two earlier parts of 1000 bytes plus 500 gives 2500 of 10000, a fraction of 0.25.
        assertEquals(Arrays.<Object>asList(0.25f, 2500L, 10000L), out.get(0));
        // Nine earlier parts give 9000 bytes, plus half of the part's 400 bytes (200), which is
        // 9200 of 10000, or 0.92.
        assertEquals(Arrays.<Object>asList(0.92f, 9200L, 10000L), out.get(1));
    }
}
