/*
 * Two resource type names: drawable first, then mipmap.
 */
package app.ui3;

/** The resource types a CroppedBitmap's mode (a resource id) is sized from (SegmentedControl.imageSize). */
public final class ImageResources {
    public static final String[] names = {"drawable", "mipmap"};
}
