/*
 * Copies a file input stream into an output stream on a separate thread, then closes both streams.
 * Only kind 0 exists and the sole constructor sets it, so run() for any other kind would do
 * nothing.
 */
package app.ui;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class TaskThread extends Thread {

    public final int kind;
    public final Object payload;
    public final Object subject;

    public TaskThread(FileInputStream fileInputStream, OutputStream fileOutputStream) {
        super();
        this.kind = 0;
        // subject holds the source stream and payload holds the destination.
        this.subject = fileInputStream;
        this.payload = fileOutputStream;
    }

    @Override
    public final void run() {
        try {
            switch(this.kind) {
                case 0:
                    InputStream fileInputStream = (FileInputStream) this.subject;
                    OutputStream fileOutputStream = (OutputStream) this.payload;
                    try {
                        // Copies in 8192-byte chunks until read returns -1, and flushes the output
                        // only at end of stream.
                        byte[] bArr = new byte[8192];
                        while (true) {
                            int read = fileInputStream.read(bArr);
                            if (read >= 0) {
                                fileOutputStream.write(bArr, 0, read);
                            } else {
                                fileOutputStream.flush();
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        // copy errors are ignored; both streams are still closed below
                    }
                    // Close failures are outside the inner catch and escape through sneakyThrow
                    // unchecked. If closing the input throws, the output is left open.
                    fileInputStream.close();
                    fileOutputStream.close();
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
