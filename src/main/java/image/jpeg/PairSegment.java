/*
 * A segment made of two byte arrays, a header and a body, written back to back with nothing
 * between them.
 */
package image.jpeg;

import java.io.DataOutputStream;
import java.io.IOException;

public final class PairSegment extends Segment {

    public final byte[] header;
    public final byte[] body;

    public PairSegment(byte[] header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public final void write(DataOutputStream os) throws IOException {
        // The arrays are stored as given and not copied, so later changes the caller makes to them
        // show up in the output.
        os.write(header);
        os.write(body);
    }

}
