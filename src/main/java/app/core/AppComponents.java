/*
 * A loosely typed holder whose four Object slots mean different things depending on the
 * constructor and kind. The log-writer form, built with an owner, keeps the open file's name, File
 * and BufferedWriter in first, second and third, and openFile and close set or clear them
 * together. The five-argument form has no owner, so openFile needs the first form; the typed
 * getters cast the slots, and kind 22 changes toString.
 */
package app.core;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui3.FileLogWriter;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The file log writer's open file: its name (first), file (second) and writer (third).
 * Case 29: the pull-to-sync header binding (root, arrow image, title label, inner view).
 * Case 22: one ad request log line (url, method, headers, body).
 * The share activity's layout binding (inflateMainLayout): root, bottom and top containers.
 */
public final class AppComponents {
    private final FileLogWriter owner;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public final int kind;

    public AppComponents(FileLogWriter owner) {
        this.owner = owner;
        // Kind 0 marks the writer form, for which toString falls back to the default.
        this.kind = 0;
    }

    public AppComponents(Object first, Object second, Object third, Object fourth, int kind) {
        this.owner = null;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    public ConstraintLayout getRoot() { return (ConstraintLayout) first; }

    public ImageView getArrowImageView() { return (ImageView) second; }

    public TextView getTitleTextView() { return (TextView) third; }

    @Override
    public String toString() {
        if (kind != 22) return super.toString();
        // A null body counts as 0 bytes; any other value in the fourth slot must be a byte array
        // here.
        int size = fourth == null ? 0 : ((byte[]) fourth).length;
        // Method comes before url: first "/a", second "GET" and a 12-byte body give "GET /a
        // headers=... body=12 bytes".
        return second + " " + first + " headers=" + third + " body=" + size + " bytes";
    }

    /** Opens (appending) the named file in the log directory; false when it can't be opened. */
    public boolean openFile(String name) {
        File file = new File(owner.logDir, name);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            // Opens in append mode, so reopening the same name keeps earlier lines.
            third = new BufferedWriter(new FileWriter(file, true));
            first = name;
            second = file;
            return true;
        } catch (IOException e) {
            // On failure all three slots are cleared together, so they describe one file or none.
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
        // The slots are cleared even when close throws, so a second close does nothing.
        first = null;
        second = null;
        third = null;
    }
}
