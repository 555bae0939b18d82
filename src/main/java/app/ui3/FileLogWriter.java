/*
 * Log sink that writes formatted lines into rotating files in one directory. log stamps each entry
 * and puts it on a LogWriter worker's queue, starting the worker first when it is not running.
 * writeEntry does the file work for one entry: it picks or reopens the file, rotates it into
 * numbered backups when the rotation policy asks, then formats, writes and flushes one line.
 * writerState holds the current name, file and BufferedWriter, which writeEntry reuses between
 * entries. waitForDrain lets a caller block until the queue is empty.
 */
package app.ui3;

import logfile.FileLogConfig;
import app.core.AppComponents;
import app.logging.LogFormatter;
import app.logging.LogSink;
import app.logging.RotationPolicy;
import app.logging.SizePolicy;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import kotlin.jvm.internal.Intrinsics;

public final class FileLogWriter implements LogSink {
    public final String logDir;
    public final com.google.gson.internal.f_2 nameState;
    public final RotationPolicy rotationPolicy;
    public final SizePolicy sizePolicy;
    public final LogFormatter formatter;
    public final AppComponents writerState;

    public volatile LogWriter worker;

    /**
     * Each field is cast from the builder, so a field of the wrong type throws ClassCastException
     * here. The log directory and its parents are created when absent.
     */
    public FileLogWriter(FileLogConfig builder) {
        logDir = (String) builder.logDir;
        nameState = (com.google.gson.internal.f_2) builder.nameState;
        rotationPolicy = (RotationPolicy) builder.rotationPolicy;
        sizePolicy = (SizePolicy) builder.sizePolicy;
        formatter = (LogFormatter) builder.formatter;
        writerState = new AppComponents(this);
        worker = new LogWriter(this);
        File obj = new File(this.logDir);
        boolean exists = obj.exists();
        if (!exists) {
            obj.mkdirs();
        }
    }

    /**
     * Blocks the calling thread. The worker is flagged paused under its lock, and the queue size
     * is polled every 300 ms until it reaches 0. The flag is then cleared. An InterruptedException
     * from the sleep propagates to the caller.
     */
    public final void waitForDrain() throws InterruptedException {
        var runner = worker;
        Intrinsics.checkNotNull(runner);
        synchronized(runner.lock){
            runner.paused.value = Boolean.TRUE;
        }

        while(runner.queue.size() > 0) {
            Thread.sleep(300L);
        }
        synchronized (runner.lock) {
            runner.paused.value = Boolean.FALSE;
        }
    }

    @Override
    public final void log(int level, String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // The time is taken when the entry is queued, not when it is written.
        long timestamp = System.currentTimeMillis();
        LogWriter runner = worker;
        Intrinsics.checkNotNull(runner);
        boolean isRunning;
        // The running flag is read under the worker's own monitor, and a stopped worker is started
        // before the entry is queued.
        synchronized(runner) {
            isRunning = runner.running;
        }
        if (!isRunning) {
            LogWriter starter = worker;
            Intrinsics.checkNotNull(starter);
            starter.startWorker();
        }

        LogWriter target = worker;
        Intrinsics.checkNotNull(target);
        var item = new LogEntry();
        item.timestamp = timestamp;
        item.level = level;
        item.tag = tag;
        item.message = msg;

        target.enqueue(item);
    }

    public static final void writeEntry(FileLogWriter self, long timestamp, int level, String tag, String msg){

        var fstylestrategy = self.rotationPolicy;
        var namestrategy = self.nameState;
        var state = self.writerState;
        var currentName = (String) state.first;
        var readyToWrite=false;


        // The current writer counts as usable only when one exists and its file is still on disk,
        // so a log file deleted from outside is reopened on the next entry.
        if(state.third!=null) {
            var openFile = (File) state.second;
            Intrinsics.checkNotNull(openFile);

            if (openFile.exists()) {
                readyToWrite = true;
            }
        }

        if (currentName == null || !readyToWrite) {
            Intrinsics.checkNotNull(namestrategy);
            System.currentTimeMillis();
            // The name comes from nameState.b. A blank name throws IllegalArgumentException, which
            // ends the write of this entry.
            String newName = namestrategy.b;
            if (newName.trim().length() == 0) {
                throw new IllegalArgumentException("File name should not be empty.");
            }
            // The old file is closed and a new one opened when the name changed or the old writer
            // was unusable. If opening fails, this entry is dropped.
            if (!newName.equals(currentName) || !readyToWrite) {
                state.close();
                var root = new File(self.logDir);
                var files = root.listFiles();
                if (files != null) {
                    for (var file : files) {
                        Intrinsics.checkNotNull(self.sizePolicy);
                    }
                }
                if (!state.openFile(newName)) {
                    return;
                }
                currentName = newName;
            }
        } else {
            Intrinsics.checkNotNull(namestrategy);
        }
        var currentFile = (File) state.second;

        Intrinsics.checkNotNull(fstylestrategy);
        // With maxBackups 3 and file app.log, backup 3 is deleted, backup 2 becomes 3, backup 1
        // becomes 2, and the live file becomes backup 1, each name coming from backupName. With
        // maxBackups 0, the live file takes the first unused backup index. A negative count
        // renames nothing. In every case the file is then reopened under the current name.
        if (fstylestrategy.shouldRotate(currentFile)) {
            state.close();
            var name = currentFile.getName();
            var parent = currentFile.getParent();

            var maxBackups = fstylestrategy.maxBackups();

            if (maxBackups > 0) {

                var toDelete = new File(parent, fstylestrategy.backupName(maxBackups, name));
                if (toDelete.exists()) toDelete.delete();

                // shift every existing backup one index up
                var n = maxBackups - 1;
                // With maxBackups 1, n is 0 and there is nothing to shift.
                if (n > 0) while (true) {
                    var file = new File(parent, fstylestrategy.backupName(n, name));
                    if (file.exists()) {
                        var converted = new File(parent, fstylestrategy.backupName(n + 1, name));
                        file.renameTo(converted);
                    }
                    if (n == 1) break;
                    --n;
                }
                var dest = new File(parent, fstylestrategy.backupName(1, name));
                currentFile.renameTo(dest);

            } else if (maxBackups == 0) {
                for (var index = 1; index < Integer.MAX_VALUE; ++index) {
                    File file = new File(parent, fstylestrategy.backupName(index, name));
                    if (!file.exists()) {
                        currentFile.renameTo(file);
                        break;
                    }
                }
            }
            if (!state.openFile(currentName)) {
                return;
            }
        }


        LogFormatter strategy = self.formatter;

        Intrinsics.checkNotNull(strategy);
        var formatted = strategy.format(level, timestamp, tag, msg);
        var text = formatted.toString();
        // Each line is flushed so it reaches the file at once. An IOException drops the line
        // without any report.
        try {
            Writer stateBuf = (BufferedWriter) state.third;
            Intrinsics.checkNotNull(stateBuf);
            stateBuf.write(text);
            BufferedWriter lineWriter = (BufferedWriter) state.third;
            Intrinsics.checkNotNull(lineWriter);
            lineWriter.newLine();
            BufferedWriter flushWriter = (BufferedWriter) state.third;
            Intrinsics.checkNotNull(flushWriter);
            flushWriter.flush();
        } catch (IOException ex) {
        }
    }
}
