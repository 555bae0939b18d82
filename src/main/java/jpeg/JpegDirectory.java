/*
 * Metadata directory named JPEG, backed by one static tag-name map that is filled once at class
 * load.
 */
package jpeg;

import com.drew.metadata.Directory;

import java.util.HashMap;

import app.util.StringUtils;

public final class JpegDirectory extends Directory {
    public static final HashMap TAG_NAME_MAP;

    static {
        HashMap hashMap = new HashMap();
        // The field is set before the map is filled, so hashMap and TAG_NAME_MAP name the same map
        // in the calls below.
        TAG_NAME_MAP = hashMap;

        StringUtils.putEntries(-3, hashMap, "Compression Type", 0, "Data Precision");
        StringUtils.putEntries(3, TAG_NAME_MAP, "Image Width", 1, "Image Height");
        StringUtils.putEntries(5, TAG_NAME_MAP, "Number of Components", 6, "Component 1");
        StringUtils.putEntries(7, TAG_NAME_MAP, "Component 2", 8, "Component 3");
        TAG_NAME_MAP.put(9, "Component 4");
    }

    @Override
    public final String getName() {
        return "JPEG";
    }

    @Override
    public final HashMap getTagNameMap() {
        return TAG_NAME_MAP;
    }
}
