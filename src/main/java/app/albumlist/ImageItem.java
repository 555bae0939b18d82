/*
 * Holds a value that pairs a segment's normal image with its selected image, with equality and
 * hashing over both fields.
 */
package app.albumlist;

import app.ui3.CroppedBitmap;

public final class ImageItem {
    public final CroppedBitmap image;

    public final CroppedBitmap selectedImage;

    public ImageItem(CroppedBitmap croppedBitmap, CroppedBitmap croppedBitmap2) {
        this.image = croppedBitmap;
        this.selectedImage = croppedBitmap2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImageItem) {
                ImageItem other = (ImageItem) obj;
                return this.image.equals(other.image) && this.selectedImage.equals(other.selectedImage);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.image.hashCode() * 31;
        // Computes (h(selectedImage) + 31·h(image))·31. For hashes 2 and 5 the result is (5 +
        // 62)·31 = 2077.
        return (this.selectedImage.hashCode() + hashCode) * 31;
    }

    @Override
    public final String toString() {
        // The title slot always prints null, since no title field is stored.
        return "Item(image=" + this.image + ", selectedImage=" + this.selectedImage + ", title=" + ((Object) null) + ')';
    }
}
