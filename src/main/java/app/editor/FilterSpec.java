/*
 * Base of the filter values the filter engine reads; subclasses supply the three fields through
 * the protected constructor.
 */
package app.editor;

/**
 * What the filter engine (TaggedDelegate.applyFilter) reads of a filter: the engine filter's name
 * ("YUCIColorLookup", "YUCIHighPassSkinSmoothing", "CIPhotoEffectTonal", "Original"), its
 * intensity (0..1) and, for a colour lookup, the lookup image's file name.
 */
public abstract class FilterSpec {
    public final String name;
    /**
     * The only field that is not final, so an intensity change needs no new object.
     */
    public float intensity;
    public final String lookupFileName;

    protected FilterSpec(String name, float intensity, String lookupFileName) {
        this.name = name;
        this.intensity = intensity;
        this.lookupFileName = lookupFileName;
    }
}
