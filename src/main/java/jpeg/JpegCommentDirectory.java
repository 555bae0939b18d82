/*
 * Metadata directory named JpegComment whose single named tag, 0, is the JPEG comment; its name
 * map is static and shared.
 */
package jpeg;

import com.drew.metadata.Directory;

import java.util.HashMap;

public final class JpegCommentDirectory extends Directory {
    public static final HashMap TAG_NAME_MAP = new HashMap();

    static {
        TAG_NAME_MAP.put(0, "JPEG Comment");
    }

    @Override // com.drew.metadata.Directory
    public final String getName() {
        return "JpegComment";
    }

    @Override // com.drew.metadata.Directory
    public final HashMap getTagNameMap() {
        return TAG_NAME_MAP;
    }
}
