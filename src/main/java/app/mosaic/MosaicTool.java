/*
 * Holds a mosaic tool's display and paint settings; every field except selected is fixed at
 * construction, so selected is the only state that changes as the user picks tools.
 */
package app.mosaic;

/**
 * One tool of the mosaic bar: the eraser, a pattern drawn from the photo itself (square,
 * hexagon, blur, motionBlur) or a picture from the assets' Mosaic/pictures folder.
 */
public final class MosaicTool {
    public final String name;
    /** Pattern name handed to the mosaic renderer (the tool's name). */
    public final String pattern;
    /** Thumbnail: a drawable id (Integer) or the picture's file name (String). */
    public final Object value;
    /**
     * pictureName and pictureId are the very same reference as value, so which of the three a
     * caller reads makes no difference.
     */
    public final Object pictureName;
    public final Object pictureId;
    /** The thumbnail is drawn from the photo with this tool's pattern. */
    public final boolean isGenerated;
    /** The tool paints with a picture from the assets instead of a pattern. */
    public final boolean usesPicture;
    public boolean selected;

    public MosaicTool(String name, Object value, boolean isGenerated, boolean usesPicture, boolean selected) {
        this.name = name;
        // pattern is always the name, so renaming a tool also changes what the renderer receives.
        this.pattern = name;
        this.value = value;
        this.pictureName = value;
        this.pictureId = value;
        this.isGenerated = isGenerated;
        this.usesPicture = usesPicture;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isAsset() {
        return usesPicture;
    }

    public Object getValue() {
        return value;
    }
}
