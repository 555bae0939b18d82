package app.core;

import app.ui3.FileLogWriter;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The file log writer's open file: its name (first), file (second) and writer (third). */
public final class AppComponents {
    private final FileLogWriter owner;
    public Object first;
    public Object second;
    public Object third;

    public AppComponents(FileLogWriter owner) {
        this.owner = owner;
    }

    /** Opens (appending) the named file in the log directory; false when it can't be opened. */
    public boolean openFile(String name) {
        File file = new File(owner.logDir, name);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            third = new BufferedWriter(new FileWriter(file, true));
            first = name;
            second = file;
            return true;
        } catch (IOException e) {
            first = null;
            second = null;
            third = null;
            return false;
        }
    }

    /** Closes the open file, if any. */
    public void close() {
        if (third != null) {
            try {
                ((BufferedWriter) third).close();
            } catch (IOException ignored) {
            }
        }
        first = null;
        second = null;
        third = null;
    }
}
