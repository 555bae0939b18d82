/*
 * Holds a font name and its display text as a value: equality and the hash use both fields, and
 * toString prints both.
 */
package app.editor.tools;

import kotlin.jvm.internal.Intrinsics;

public final class FontInfo {
    public String fontName;
    public String displayString;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fontName, ((FontInfo) obj).fontName)) {
            return false;
        }
        return Intrinsics.areEqual(this.displayString, ((FontInfo) obj).displayString);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, which accepts nulls, the hash reads both fields directly and needs them
        // to be non-null.
        return (this.fontName.hashCode() * 31) + this.displayString.hashCode();
    }

    @Override
    public final String toString() {
        return "PVPhotoEditorFontInfo(fontName=" + this.fontName + ", displayString=" + this.displayString + ")";
    }
}
