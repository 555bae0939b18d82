/*
 * Base for pieces of a JPEG stream, each of which writes its own bytes; toString prints only the
 * runtime class name in brackets.
 */
package image.jpeg;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Segment {

    public abstract void write(DataOutputStream os) throws IOException;

    @Override
    public String toString() {
        return "[" + getClass().getName() + "]";
    }
}
