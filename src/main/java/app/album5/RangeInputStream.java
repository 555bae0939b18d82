/*
 * Exposes only the bytes from start up to end of another stream. The constructor skips the first
 * start bytes, and each read is capped so no more than end minus start bytes are returned in
 * total. Closing it closes the wrapped stream.
 */
package app.album5;

import com.google.android.gms.internal.measurement.t_2;

import java.io.IOException;
import java.io.InputStream;

public final class RangeInputStream extends InputStream {
   public final InputStream source;
   public final long limit;
   public long position;

   public RangeInputStream(InputStream source, long start, long end) throws IOException {
      super();
      this.source = source;
      long length;
      // An end before start gives an empty range, so every read returns -1.
      if (end < start) {
         length = 0L;
      } else {
         length = end - start;
      }

      this.limit = length;

      long skipped;
      // skip may move fewer bytes than asked, so it is repeated. The loop stops early when skip
      // returns 0 or less, for example at the end of a short source, without reporting an error.
      for(long remaining = start; remaining > 0L; remaining -= skipped) {
         skipped = this.source.skip(remaining);
         if (skipped <= 0L) {
            break;
         }
      }

      StringBuilder message = new StringBuilder("init, start = ");
      message.append(start);
      message.append(", end = ");
      message.append(end);
      message.append(", pos = ");
      // position is still 0 here, because skipping does not count toward it.
      message.append(this.position);
      t_2.z(3, "SysAssetInputStream", message.toString());
   }

   @Override
   public final void close() throws IOException {
      this.source.close();
   }

   @Override
   public final int read() throws IOException {
      byte[] buffer = new byte[1];
      // A single-byte read goes through the bounded array read, and & 0xFF keeps the returned
      // value in 0–255.
      int count = this.read(buffer, 0, 1);
      int result;
      if (count > 0) {
         result = buffer[0] & 0xFF;
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      long position = this.position;
      long limit = this.limit;
      if (position >= limit) {
         return -1;
      } else {
         int count = length;
         // Caps the request at what is left of the range. With limit 250 and position 200, a
         // request for 1000 bytes reads at most 50.
         if ((long)length + position > limit) {
            count = (int)(limit - position);
         }

         int read = this.source.read(buffer, offset, count);
         this.position += (long)read;
         return read;
      }
   }
}
