/*
 * Three named scaling modes, each a ValueWrapper around a fixed string: resizeAspect,
 * resizeAspectFill and stretch.
 */
package app.ui3;

public final class ScaleMode extends ValueWrapper {
    public ScaleMode(Object value) {
        super(value);
    }

    public static final ScaleMode RESIZE_ASPECT = new ScaleMode("resizeAspect");
    public static final ScaleMode RESIZE_ASPECT_FILL = new ScaleMode("resizeAspectFill");
    public static final ScaleMode STRETCH = new ScaleMode("stretch");
}
