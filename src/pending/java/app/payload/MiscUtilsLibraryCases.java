package app.payload;

import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.FlacFrameReader.SampleNumberHolder;
import com.google.android.exoplayer2.util.ParsableByteArray;
import okio.Okio;
import okio.AsyncTimeout;
import okio.Sink;
import okio.Timeout;
import okio.Source;
import kl.ServiceLookup;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.google.android.exoplayer2.util.Util;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Logger;

// MiscUtils' library statics that nothing in the program calls: ExoPlayer's FLAC frame-header reader
// (readValidHeader, lookupSize: FlacFrameReader's checkAndReadFrameHeader/readFrameBlockSizeSamplesFromKey)
// and Okio's socket/stream adapters (isSocketNameFailure, wrapSocketOutput, wrapInput, wrapSocketInput:
// Okio.sink(socket)/source(stream)/source(socket)), which R8 merged into this class.
// The lines stand here as they were, unchanged, in a class of the same name; this file stays out of the build.
final class MiscUtilsLibraryCases {
public abstract class MiscUtils implements ServiceLookup {

    /**
     * Checks one packed frame header read from the reader and, on success, stores the derived
     * sample number in outSampleNum. Any mismatch returns false; the reader may already have
     * advanced past the bytes it consumed.
     */
    public static boolean readValidHeader(ParsableByteArray br, FlacStreamMetadata hi, int mask, SampleNumberHolder outSampleNum) {
        boolean isMpegAudio;
        int headerStart = br.position;
        long headerData = br.readInt() & 0xFFFFFFFFL;

        // The upper bits past bit 16 must equal mask exactly, so mask carries the sync pattern
        // together with the low flag bit tested next.
        if (headerData >>> 16 != mask)
            return false;

        // Bit 16 is part of the mask, so it is fixed by the caller's choice of mask, not by the
        // stream.
        isMpegAudio = (headerData >>> 16 & 0b1) == 0b1;

        int id3size = (int) (headerData >> 12 & 0b1111);
        int sampleRateIndex  = (int) (headerData >> 8  & 0b1111);
        int bitrateIndex     = (int) (headerData >> 4  & 0b1111);
        int layer            = (int) (headerData >> 1  & 0b111);
        boolean errorProtection =    (headerData       & 0b1)  == 0b1;

        // Indices 0 to 7 must match maxIndex - 1 exactly; 8 to 10 are accepted only when maxIndex
        // is 2, and 11 to 15 are always rejected.
        if (!(bitrateIndex <= 7 ?
                bitrateIndex == hi.maxIndex - 1 :
                bitrateIndex <= 10 && hi.maxIndex == 2))
            return false;

        if (!(layer == 0 || layer == hi.channels))
            return false;

        // A set protection bit rejects the header outright instead of reading a CRC field.
        if (errorProtection)
            return false;

        long sampleNumber;

        try {
            sampleNumber = br.readDecimal();
        } catch (  NumberFormatException ignore) {
            return false;
        }

        // When the flag is clear the value counts blocks, so it is scaled by sampleCount. For
        // example, 4 blocks of 4096 give 16384.
        outSampleNum.value = isMpegAudio ?
                sampleNumber :
                sampleNumber * hi.sampleCount;

        // Must come after the decimal read, because codes 6 and 7 read their size bytes from the
        // stream at this point.
        int bufferSize;
        if ((bufferSize = lookupSize(id3size, br)) == -1)
            return false;

        if (bufferSize > hi.sampleCount)
            return false;

        int sampleRate = hi.sampleRate;

        // Index 0 means the rate comes from hi. Indices 1 to 11 must match the stored key, 12
        // reads a kHz byte, 13 reads Hz, and 14 reads tens of Hz. For example, a short of 4410
        // under 14 means 44100.
        if (sampleRateIndex != 0) {
            if (sampleRateIndex <= 11) {
                if (sampleRateIndex != hi.sampleRateKey)
                    return false;
            } else if (sampleRateIndex == 12) {
                if ((br.readByte() & 0xFF) * 1000 != sampleRate)
                    return false;
            } else {
                if (sampleRateIndex > 14)
                    return false;
                int rate = br.readShort() & 0xFFFF;
                if ((sampleRateIndex == 14 ? rate * 10 : rate) != sampleRate)
                    return false;
            }
        }

        // The checksum byte is read last, so the loop stops one byte before finalPosition to leave
        // it out of its own sum.
        int chksum = br.readByte() & 0xFF;
        int finalPosition = br.position;
        byte[] b = br.buffer;
        int sum = 0;
        // table-driven checksum over the header bytes, excluding the checksum byte itself
        for (int i = headerStart; i < finalPosition - 1; i++) {
            // The mask binds before the xor, so only the byte is widened to 0 to 255. sum stays a
            // table entry, so the index stays within the table as long as the table holds at least
            // 256 entries.
            sum = Util.table[sum ^ b[i] & 0xFF];
        }
        int initialVal = Util.initial;

        if (chksum != sum) {
            return false;
        }

        return true;
    }

    /**
     * Returns true if this failure is a getsockname failure.
     */
    public static final boolean isSocketNameFailure(AssertionError assertionError) {
        Logger logger = Okio.logger;
        if (assertionError.getCause() != null) {
            String message = assertionError.getMessage();
            // The cause must be non-null; a matching message without a cause returns false.
            if ((message != null ? StringsKt.contains(message, "getsockname failed", false) : false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 for code 0, which the caller treats as an invalid header. Code 1 gives 192; codes
     * 2 to 5 give 576, 1152, 2304 and 4608; codes 8 to 15 give 256 up to 32768. Codes 6 and 7 read
     * size - 1 from the reader.
     */
    public static int lookupSize(int id3size, ParsableByteArray br) {
        int bufferSize;
        switch (id3size) {
            case  1: bufferSize =  192;                     break;
            case  2:
            case  3:
            case  4:
            case  5: bufferSize =  576 << (id3size - 2);    break;
            case  6: bufferSize =  (br.readByte() & 0xFF) + 1;    break;
            case  7: bufferSize =  (br.readShort() & 0xFFFF) + 1; break;
            case  8:
            case  9:
            case 10:
            case 11:
            case 12:
            case 13: bufferSize =  256 << (id3size - 8);    break;
            case 14:
            case 15: bufferSize =  256 << (id3size - 8);    break;
            default: bufferSize = -1;
        }
        return bufferSize;
    }

    public static final Sink wrapSocketOutput(Socket socket) throws IOException {
        Logger logger = Okio.logger;
        AsyncTimeout socketTimeout = new AsyncTimeout(socket);
        OutputStream outputStream = socket.getOutputStream();
        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream(...)");
        Sink streamSink = new Sink(outputStream, socketTimeout);
        // The inner sink writes to the socket, and the outer one applies the socket timeout around
        // it.
        return new Sink(socketTimeout, streamSink);
    }

    public static final Source wrapInput(InputStream inputStream) {
        Logger logger = Okio.logger;
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        return new Source(inputStream, new Timeout());
    }

    public static final Source wrapSocketInput(Socket socket) throws IOException {
        Logger logger = Okio.logger;
        AsyncTimeout socketTimeout = new AsyncTimeout(socket);
        InputStream inputStream = socket.getInputStream();
        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
        Source streamSource = new Source(inputStream, socketTimeout);
        // The outer source applies the socket timeout around the inner stream source.
        return new Source(socketTimeout, streamSource);
    }
}
}
