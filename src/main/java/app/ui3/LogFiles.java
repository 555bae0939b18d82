package app.ui3;

import app.ui.StorageDirs;

import java.io.File;

public abstract class LogFiles {
    public static final File currentLogFile;
    public static final File lastLogFile;
    public static final int maxFiles = 4;
    /** The rotation's name for maxFiles: at most this many backups of the log are kept. */
    public static final int maxBackupIndex = maxFiles;
    /**
     * The size limit is about 1 MB (1024000 bytes), alongside a cap of 4 files. The current log
     * and the last log share logDir.
     */
    public static final long maxFileSize = 1024000L;
    /** The folder of both logs (the crash handler reads it). */
    public static final File logDir = StorageDirs.logDir;

    static {
        File dir = StorageDirs.logDir;
        currentLogFile = new File(dir, "catconsole.log");
        lastLogFile = new File(dir, "catconsole_last.log");
    }

    public static FileLogWriter fileLogWriter;
}
