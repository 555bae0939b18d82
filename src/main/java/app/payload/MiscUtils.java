/*
 * Static helpers that build and write XML DOM nodes, close a media data source, do integer
 * progression and card size arithmetic, and map a slot state to a cloud drive singleton. The
 * instance side answers lookups through providers. serializeNode is the main path. It recurses
 * over child nodes and calls escapeXml for attribute and text values. One prefix set is shared
 * across the recursion so that each namespace prefix is declared only once per subtree.
 */
package app.payload;

import javax.inject.Provider;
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
import okio.Source;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class MiscUtils implements ServiceLookup {
    /**
     * Boxed Boolean, so it holds null rather than false until something assigns it.
     */
    public static Boolean enabled;

    /**
     * The enum's toString() must be a legal XML name, or createElement throws a DOMException; the
     * new child is returned so callers can nest further elements under it.
     */
    public static Element appendEnumElement(Document document, Element element, Enum e) {
        Element child = document.createElement(e.toString());
        element.appendChild(child);
        return child;
    }

    public static final RealBufferedSource wrapStream(Source source) {
        // Throws a NullPointerException for a null source before any buffer is created.
        Intrinsics.checkNotNullParameter(source, "<this>");
        return new RealBufferedSource(source);
    }

    /**
     * A null resource is ignored, and an IOException from close is swallowed, so callers cannot
     * tell whether closing failed.
     */
    public static void closeQuietly(DataSource resource) {
        if (resource != null) {
            try {
                resource.close();
            }
            catch (IOException e) {
            }
        }
    }

    public static String escapeXml(String in, boolean attr) {
        String out = in;
        // Ampersands go first; otherwise the & inside later entities would be escaped again,
        // turning "<" into "&amp;lt;".
        out = out.replaceAll("&", "&amp;");
        out = out.replaceAll("<", "&lt;");
        out = out.replaceAll(">", "&gt;");

        // Quotes are replaced only for attribute values, where they could end the quoted value;
        // text content keeps them raw.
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
            // Java's % keeps the dividend's sign, so negative remainders are shifted into [0, i3),
            // e.g. -1 % 3 gives -1, which becomes 2.
            firstResult = i % i3;
            if (firstResult < 0) {
                firstResult += i3;
            }
            // Example: i=0, i2=10, i3=3 gives firstResult 0 and 10 mod 3 = 1, so diff is 1 and the
            // result is 9, the last of 0, 3, 6, 9.
            int diff = (((i2 % i3) < 0 ? i3 + (i2 % i3) : i2 % i3) - firstResult) % i3;
            return i2 - (diff < 0 ? diff + i3 : diff);
        } else if (i3 >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (i <= i2) {
            return i2;
        } else {
            // Example: i=10, i2=0, i3=-3 makes the step 3, i mod 3 = 1 and endMod 0, so diff is 1
            // and the result is 1, the last of 10, 7, 4, 1.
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

    public static CloudDriveService toConfig(IndexedState state) {
        // SLOT_TWO and any state that matches no branch both resolve to GoogleAuthService.
        return state.equals(IndexedState.SLOT_TWO) ? GoogleAuthService.INSTANCE : state.equals(IndexedState.SLOT_THREE) ? OneDriveService.INSTANCE : state.equals(IndexedState.SLOT_ZERO) ? DropboxCloudService.INSTANCE : state.equals(IndexedState.SLOT_ONE) ? BoxCloudService.INSTANCE : state.equals(IndexedState.SLOT_FOUR) ? BaiduPanService.instance : GoogleAuthService.INSTANCE;
    }

    public static FloatOffset computeBounds(float f, float f2, float f3) {
        // f2 is taken off both sides of the available width f.
        f -= f2 * 2.0f;
        float ratio = (f + f3) / (150.0f + f3);
        if (ratio <= 0.0f) {
            return FloatOffset.ZERO;
        }
        float floor = (float) Math.floor(ratio);
        float fraction = ratio - floor;
        float columns;
        // Below one whole card the count is fixed at 1.3; otherwise the count is rounded to the
        // nearest whole number and 0.3 is added, so part of one more card always shows.
        if (floor < 1.0f) {
            columns = 1.3f;
        } else {
            columns = (fraction > 0.5f ? floor + 1.0f : floor) + 0.3f;
        }
        // Example: f=800, f2=10, f3=20 leaves 780 and ratio 800/170 ≈ 4.71, so columns is 5.3;
        // five gaps cost 100, and (780-100)/5.3 ≈ 128.3 floors to a width of 128.
        float width = (float) Math.floor((f - ((float) Math.ceil(columns) - 1.0f) * f3) / columns);
        // Height is width times a fixed factor, about 167.3 for width 128; a width of zero or less
        // yields ZERO.
        return width > 0.0f ? new FloatOffset(Float.valueOf(width), Float.valueOf(1.3071896f * width)) : FloatOffset.ZERO;
    }

    /** The memory cards' size (MemoryClusterController: width, margin, gap) under its caller's name. */
    public static FloatOffset makeSize(float f, float f2, float f3) {
        return computeBounds(f, f2, f3);
    }

    public static String textContentOf(Node node) {
        // Only direct TEXT_NODE children count; nested elements and CDATA sections are skipped,
        // and the result is "" when there are none.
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

    public static String serializeNode(Node node, HashSet restore, String namespace) {
        StringBuilder builder = new StringBuilder();

        if(node == null) {
            return "";
        }

        if(node instanceof Element) {
            Element element = (Element) node;
            builder.append("<");
            builder.append(element.getNodeName());

            // Prefixes first bound at this element, mapped to their URIs; they are declared here
            // and stay in restore only while this subtree is written.
            HashMap<String, String> tempRestore = new HashMap<>();

            if (element.getPrefix() != null && !restore.contains(element.getPrefix())) {
                tempRestore.put(element.getPrefix(), element.getNamespaceURI());
            }

            if(element.hasAttributes()) {
                NamedNodeMap attrs = element.getAttributes();
                for(int i = 0; i < attrs.getLength(); i++) {
                    Node attr = attrs.item(i);
                    // Source xmlns attributes are dropped and declarations are generated again
                    // from tempRestore and namespace. Attribute values are escaped.
                    if(attr.getNodeName().startsWith("xmlns")) {
                        continue;
                    }

                    if(attr.getPrefix() != null && !restore.contains(attr.getPrefix())) {
                        tempRestore.put(attr.getPrefix(), attr.getNamespaceURI());
                    }

                    builder.append(" ");
                    builder.append(attr.getNodeName());
                    builder.append("=\"");
                    builder.append(escapeXml(attr.getNodeValue(), true));
                    builder.append("\"");
                }
            }

            // A default xmlns is written only when the namespace is not already bound through a
            // prefix here and differs from the parent's namespace.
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

                // Marks the prefix as declared so descendants do not repeat it.
                restore.add(entry.getKey());
            }

            NodeList list = element.getChildNodes();
            boolean hasChild = false;
            for(int i = 0; i < list.getLength(); i++) {
                if(list.item(i).getNodeType() != Node.ATTRIBUTE_NODE) {
                    hasChild = true;
                    break;
                }
            }

            if(hasChild) {
                builder.append(">");
                for (int i = 0; i < list.getLength(); i++) {
                    // Each child is passed its own namespace URI, which drives the default xmlns
                    // check one level down.
                    builder.append(serializeNode(list.item(i), restore, list.item(i).getNamespaceURI()));
                }
                builder.append("</");
                builder.append(element.getNodeName());
                builder.append(">");
            }
            else {
                builder.append("/>");
            }

            // Prefixes declared at this element are removed again, so siblings and later subtrees
            // declare them anew.
            for(String key : tempRestore.keySet()) {
                restore.remove(key);
            }
        }
        else if(node.getNodeType() == Node.COMMENT_NODE) {
            // Comment and processing instruction text is written without escaping.
            builder.append("<!--").append(node.getNodeValue()).append("-->");
        }
        else if(node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
            builder.append("<?").append(node.getNodeName());
            if(node.getNodeValue() != null && node.getNodeValue().length() > 0) {
                builder.append(" ").append(node.getNodeValue());
            }
            builder.append("?>");
        }
        else if(node.getNodeValue() != null) {
            // Text, CDATA and attribute values are escaped; quotes are escaped only for attribute
            // nodes, and nodes with a null value add nothing.
            builder.append(escapeXml(node.getNodeValue(), node instanceof Attr));
        }

        return builder.toString();
    }

    @Override
    public Object find(Class cls) {
        Provider provider = getProvider(cls);
        // Returns null when no provider is registered for cls instead of throwing.
        return provider == null ? null : provider.get();
    }

    @Override
    public Set findAll(Class cls) {
        // The provider's result is cast to Set without any check.
        return (Set) setOfProvider(cls).get();
    }
}
