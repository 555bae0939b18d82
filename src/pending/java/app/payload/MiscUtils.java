package app.payload;

import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.FlacFrameReader.SampleNumberHolder;
import javax.inject.Provider;
import com.google.android.exoplayer2.util.ParsableByteArray;
import app.cloud.drive.BaiduPanService;
import app.cloud.drive.BoxCloudService;
import app.cloud.drive.DropboxCloudService;
import app.cloud.drive.CloudDriveService;
import app.cloud.drive.GoogleAuthService;
import app.cloud.drive.OneDriveService;
import app.cloud.callbacks.IndexedState;
import kl.ServiceLookup;
import kotlin.jvm.internal.Intrinsics;
import app.ui3.FloatOffset;
import androidx.media3.datasource.DataSource;
import okio.RealBufferedSource;
import okio.Okio;
import okio.Source;
import okio.AsyncTimeout;
import okio.Sink;
import okio.Timeout;
import kotlin.text.StringsKt;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class MiscUtils implements ServiceLookup {
    public static Boolean enabled;

    public static Element appendEnumElement(Document document, Element element, Enum e) {
        Element child = document.createElement(e.toString());
        element.appendChild(child);
        return child;
    }

    public static final RealBufferedSource wrapStream(Source source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        return new RealBufferedSource(source);
    }

    /**
     * Checks one packed frame header read from the reader and, on success, stores the derived
     * sample number in outSampleNum. Any mismatch returns false; the reader may already have
     * advanced past the bytes it consumed.
     */
    public static boolean readValidHeader(ParsableByteArray br, FlacStreamMetadata hi, int mask, SampleNumberHolder outSampleNum) {
        boolean isMpegAudio;
        int headerStart = br.position;
        long headerData = br.readLong();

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
                if (br.readByte() * 1000 != sampleRate)
                    return false;
            } else {
                if (sampleRateIndex > 14)
                    return false;
                int rate = br.readShort();
                if ((sampleRateIndex == 14 ? rate * 10 : rate) != sampleRate)
                    return false;
            }
        }

        // The checksum byte is read last, so the loop stops one byte before finalPosition to leave
        // it out of its own sum.
        int chksum = br.readByte();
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

    public static void closeQuietly(DataSource resource) {
        if (resource != null) {
            try {
                resource.close();
            }
            catch (IOException e) {
            }
        }
    }

    /**
     * The ampersand is replaced first; otherwise the entities added by the later replacements
     * would be escaped a second time. Quotes are escaped only for attribute values.
     */
    public static String escapeXml(String in, boolean attr) {
        String out = in;
        out = out.replaceAll("&", "&amp;");
        out = out.replaceAll("<", "&lt;");
        out = out.replaceAll(">", "&gt;");

        if (attr) {
            out = out.replaceAll("'", "&apos;");
            out = out.replaceAll("\"", "&quot;");
        }

        return out;
    }

    // last element reached when stepping from i towards i2 by i3
    public static final int alignToStep(int i, int i2, int i3) {
        int firstResult;
        if (i3 > 0) {
            if (i >= i2) {
                return i2;
            }
            firstResult = i % i3;
            if (firstResult < 0) {
                firstResult += i3;
            }
            // Java's % can be negative, so each remainder is shifted into 0..step-1 before the two
            // are compared.
            int diff = (((i2 % i3) < 0 ? i3 + (i2 % i3) : i2 % i3) - firstResult) % i3;
            return i2 - (diff < 0 ? diff + i3 : diff);
        } else if (i3 >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (i <= i2) {
            return i2;
        } else {
            i3 = -i3;
            i = i % i3;
            if (i < 0) {
                i += i3;
            }
            int endMod = i2 % i3;
            int diff = (i - (endMod < 0 ? endMod + i3 : endMod)) % i3;
            return (diff < 0 ? diff + i3 : diff) + i2;
        }
    }

    /**
     * Any state that is not listed falls back to the same service as SLOT_TWO.
     */
    public static CloudDriveService toConfig(IndexedState state) {
        return state.equals(IndexedState.SLOT_TWO) ? GoogleAuthService.INSTANCE : state.equals(IndexedState.SLOT_THREE) ? OneDriveService.INSTANCE : state.equals(IndexedState.SLOT_ZERO) ? DropboxCloudService.INSTANCE : state.equals(IndexedState.SLOT_ONE) ? BoxCloudService.INSTANCE : state.equals(IndexedState.SLOT_FOUR) ? BaiduPanService.instance : GoogleAuthService.INSTANCE;
    }

    /**
     * Fits cards of about 150 units plus a gap f3 into width f less two margins f2. The count is
     * rounded to a whole number and then increased by 0.3 so that part of one more card shows. The
     * height is width times 1.3071896.
     */
    public static FloatOffset computeBounds(float f, float f2, float f3) {
        f -= f2 * 2.0f;
        float ratio = (f + f3) / (150.0f + f3);
        if (ratio <= 0.0f) {
            return FloatOffset.ZERO;
        }
        float floor = (float) Math.floor(ratio);
        float fraction = ratio - floor;
        float columns;
        // With fewer than one full card, a fixed 1.3 columns is used.
        if (floor < 1.0f) {
            columns = 1.3f;
        } else {
            columns = (fraction > 0.5f ? floor + 1.0f : floor) + 0.3f;
        }
        // Only ceil(columns) - 1 gaps are subtracted. For example, 2.3 columns leave 2 gaps.
        float width = (float) Math.floor((f - ((float) Math.ceil(columns) - 1.0f) * f3) / columns);
        return width > 0.0f ? new FloatOffset(Float.valueOf(width), Float.valueOf(1.3071896f * width)) : FloatOffset.ZERO;
    }

    public static String textContentOf(Node node) {
        StringBuffer buffer = new StringBuffer();
        NodeList kids = node.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++) {
            Node kid = kids.item(i);
            if (kid.getNodeType() == Node.TEXT_NODE) {
                buffer.append(kid.getNodeValue());
            }
        }
        return buffer.toString();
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
     * restore holds the prefixes already declared by enclosing elements. Prefixes added here are
     * removed again before returning, so the same set can be reused across sibling elements.
     */
    public static String serializeNode(Node node, HashSet restore, String namespace) {
        StringBuilder builder = new StringBuilder();

        if(node == null) {
            return "";
        }

        if(node instanceof Element) {
            Element element = (Element) node;
            builder.append("<");
            builder.append(element.getNodeName());

            HashMap<String, String> tempRestore = new HashMap<>();

            if (element.getPrefix() != null && !restore.contains(element.getPrefix())) {
                tempRestore.put(element.getPrefix(), element.getNamespaceURI());
            }

            if(element.hasAttributes()) {
                NamedNodeMap attrs = element.getAttributes();
                for(int i = 0; i < attrs.getLength(); i++) {
                    Node attr = attrs.item(i);
                    // Source xmlns attributes are dropped and declarations are generated again
                    // from tempRestore and namespace. Attribute values are written without
                    // escaping.
                    if(attr.getNodeName().startsWith("xmlns")) {
                        continue;
                    }

                    if(attr.getPrefix() != null && !restore.contains(attr.getPrefix())) {
                        tempRestore.put(attr.getPrefix(), element.getNamespaceURI());
                    }

                    builder.append(" ");
                    builder.append(attr.getNodeName());
                    builder.append("=\"");
                    builder.append(attr.getNodeValue());
                    builder.append("\"");
                }
            }

            if (namespace != null
                    && !tempRestore.containsValue(namespace)
                    && !namespace.equals(element.getParentNode().getNamespaceURI())) {
                builder.append(" xmlns=\"");
                builder.append(namespace);
                builder.append("\"");
            }

            for(Map.Entry<String, String> entry : tempRestore.entrySet()) {
                builder.append(" xmlns:");
                builder.append(entry.getKey());
                builder.append("=\"");
                builder.append(entry.getValue());
                builder.append("\"");

                restore.add(entry.getKey());
            }

            NodeList list = element.getChildNodes();
            boolean hasChild = false;
            for(int i = 0; i < list.getLength(); i++) {
                // Any non-attribute child, including whitespace text, forces an open and close tag
                // pair instead of a self-closing one.
                if(list.item(i).getNodeType() != Node.ATTRIBUTE_NODE) {
                    hasChild = true;
                    break;
                }
            }

            if(hasChild) {
                builder.append(">");
                for (int i = 0; i < list.getLength(); i++) {
                    builder.append(serializeNode(list.item(i), restore, list.item(i).getNamespaceURI()));
                }
                builder.append("</");
                builder.append(element.getNodeName());
                builder.append(">");
            }
            else {
                builder.append("/>");
            }

            for(String key : tempRestore.keySet()) {
                restore.remove(key);
            }
        }
        else if(node.getNodeValue() != null) {
            builder.append(escapeXml(node.getNodeValue(), node instanceof Attr));
        }

        return builder.toString();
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
            case  6: bufferSize =  br.readByte()  + 1;      break;
            case  7: bufferSize =  br.readShort() + 1;      break;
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

    @Override
    public Object find(Class cls) {
        Provider provider = getProvider(cls);
        // Returns null when no provider is registered for the class.
        return provider == null ? null : provider.get();
    }

    @Override
    public Set findAll(Class cls) {
        return (Set) setOfProvider(cls).get();
    }
}
