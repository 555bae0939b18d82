package app.util.trace;

import java.io.File;
import java.io.PrintWriter;

import java.io.StringWriter;

public abstract class LineSeparator {
    public static final int zero;

    static {
        // zero is always 0.
        zero = 0;
        char separatorChar = File.separatorChar;

        StringWriter stringBuilder = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringBuilder);
        printWriter.println();
        stringBuilder.toString();

        printWriter.close();
    }
}
