/*
 * Turns tag 1 of a metadata-extractor directory into readable text, worded as a table count or a
 * loop count depending on kind. Every other tag is left to TagDescriptor.
 */
package descriptors;

import com.drew.metadata.Directory;
import com.drew.metadata.TagDescriptor;

/**
 * Describes a directory's tags; kind picks the directory: 5 the JPEG Huffman tables (tag 1, the
 * number of tables), 29 the GIF animation (tag 1, the loop count; 0 loops forever), 24 the WebP
 * image (the directory's plain descriptions).
 */
public final class LoopDescriptor extends TagDescriptor<Directory> {
    private final int kind;

    public LoopDescriptor(Directory directory, int kind) {
        super(directory);
        this.kind = kind;
    }

    @Override
    public String getDescription(int tagType) {
        // Kind 24, any tag but 1, or an absent tag 1 yields null here, and so the base
        // description.
        Integer value = tagType == 1 && kind != 24 ? _directory.getInteger(1) : null;
        if (value == null) return super.getDescription(tagType);
        if (kind == 5) return value + (value == 1 ? " Huffman table" : " Huffman tables");
        switch (value) {
            case 0: return "Infinite";
            case 1: return "Once";
            case 2: return "Twice";
            // Counts from 3 up, and any negative value, are shown as a number, e.g. 5 gives "5
            // times".
            default: return value + " times";
        }
    }
}
