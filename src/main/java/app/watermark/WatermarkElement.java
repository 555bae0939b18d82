/*
 * Holds one watermark element's font, color, alignments, size, four edge offsets, text, list
 * position and optional placeholder as a mutable value object. Its equals and hashCode both cover
 * every field.
 */
package app.watermark;

import app.editor2.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

// 水印元素类
public final class WatermarkElement {
    public String fontName;
    public String fontColor;
    public WatermarkAlignment hAlignment;
    public WatermarkAlignment vAlignment;
    public float width;
    public float height;
    public float leftOffset;
    public float rightOffset;
    public float topOffset;
    public float bottomOffset;
    public String text;
    public WatermarkAlignment textAlignment;
    /**
     * Position of the element within its template's elements array, taken from the parse loop
     * counter.
     */
    public int index;
    /**
     * The one field WatermarkTemplate leaves possibly null, since placeHolderText is optional in
     * the JSON.
     */
    public String placeholder;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WatermarkElement)) {
            return false;
        }
        WatermarkElement watermarkElement = (WatermarkElement) obj;
        // Floats go through Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, unlike
        // with ==; strings and alignments go through the null-tolerant areEqual.
        return Intrinsics.areEqual(this.fontName, watermarkElement.fontName) && Intrinsics.areEqual(this.fontColor, watermarkElement.fontColor) && Intrinsics.areEqual(this.hAlignment, watermarkElement.hAlignment) && Intrinsics.areEqual(this.vAlignment, watermarkElement.vAlignment) && Float.compare(this.width, watermarkElement.width) == 0 && Float.compare(this.height, watermarkElement.height) == 0 && Float.compare(this.leftOffset, watermarkElement.leftOffset) == 0 && Float.compare(this.rightOffset, watermarkElement.rightOffset) == 0 && Float.compare(this.topOffset, watermarkElement.topOffset) == 0 && Float.compare(this.bottomOffset, watermarkElement.bottomOffset) == 0 && Intrinsics.areEqual(this.text, watermarkElement.text) && Intrinsics.areEqual(this.textAlignment, watermarkElement.textAlignment) && this.index == watermarkElement.index && Intrinsics.areEqual(this.placeholder, watermarkElement.placeholder);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, using ViewUtils helpers for
        // the floats and some strings; fontName, hAlignment, vAlignment and textAlignment are
        // dereferenced directly and must be non-null before hashing, while a null placeholder
        // contributes 0.
        int m = ViewUtils.hashPlus(this.fontName.hashCode() * 31, 31, this.fontColor);
        return ((((ViewUtils.hashPlus(ViewUtils.hashCombine(ViewUtils.hashCombine(ViewUtils.hashCombine(ViewUtils.hashCombine(ViewUtils.hashCombine(ViewUtils.hashCombine((this.vAlignment.hashCode() + ((this.hAlignment.hashCode() + m) * 31)) * 31, this.width, 31), this.height, 31), this.leftOffset, 31), this.rightOffset, 31), this.topOffset, 31), this.bottomOffset, 31), 31, this.text) + this.textAlignment.hashCode()) * 31) + this.index) * 31) + (this.placeholder == null ? 0 : this.placeholder.hashCode());
    }

    @Override
    public String toString() {
        // Some labels differ from the field names, such as lOffset for leftOffset and
        // placeHolderText for placeholder, matching the JSON keys rather than the Java fields.
        return "PVPhotoEditorWatermarkElement(fontName=" + this.fontName + ", fontColorString=" + this.fontColor + ", hAlignment=" + this.hAlignment + ", vAlignment=" + this.vAlignment + ", width=" + this.width + ", height=" + this.height + ", lOffset=" + this.leftOffset + ", rOffset=" + this.rightOffset + ", tOffset=" + this.topOffset + ", bOffset=" + this.bottomOffset + ", text=" + this.text + ", textAlignment=" + this.textAlignment + ", index=" + this.index + ", placeHolderText=" + this.placeholder + ")";
    }
}
