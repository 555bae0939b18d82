package jpeg;

import descriptors.LoopDescriptor;

import com.drew.metadata.Directory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Metadata directory named "Huffman"; tag 1 holds the number of tables.
 */
public final class HuffmanDirectory extends Directory {
    public static final HashMap TAG_NAME_MAP = new HashMap();
    public final ArrayList tables;

    static {
        TAG_NAME_MAP.put(1, "Number of Tables");
    }

    public HuffmanDirectory() {
        // Starts empty with room for four tables; it grows beyond that if needed.
        this.tables = new ArrayList(4);
        setDescriptor(new LoopDescriptor(this, 5));
    }

    @Override // com.drew.metadata.Directory
    public final String getName() {
        return "Huffman";
    }

    @Override // com.drew.metadata.Directory
    public final HashMap getTagNameMap() {
        return TAG_NAME_MAP;
    }
}
