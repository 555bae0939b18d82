/*
 * Exposes the constant zero. The class initializer also reads the path separator and prints one
 * line break into an in-memory writer, which it then closes.
 */
package app.util.trace;

import java.io.File;
import java.io.PrintWriter;

import java.io.StringWriter;

public abstract class LineSeparator {
    public static final int zero;

    static {
        zero = 0;
        char separatorChar = File.separatorChar;

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        printWriter.println();
        stringWriter.toString();

        printWriter.close();
    }
}
