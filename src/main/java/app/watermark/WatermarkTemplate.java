/*
 * Parses a watermark template from a JsonValue: the constructor reads name, image, thumbnail,
 * ratio and an optional initSize, then turns each entry of the elements array into a
 * WatermarkElement numbered by its position. Required keys go through Intrinsics.checkNotNull, so
 * any of them coming back null throws a NullPointerException and no template is built. Offsets,
 * initSize and placeHolderText are optional and fall back to zero, 0.5 or null. The selected flag
 * starts false and is not touched by parsing.
 */
package app.watermark;

import java.util.ArrayList;

import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import kotlin.jvm.internal.Intrinsics;

// 水印模板类
public final class WatermarkTemplate {
    public final String image;
    public float ratio;
    public final ArrayList<WatermarkElement> elements;
    public float initSize;
    public final String name;
    public final String thumbnail;
    /** The thumbnail's file name, as the template strip reads it (the same value). */
    public final String thumbnailName;
    public boolean selected;

    public WatermarkTemplate(JsonValue jsonValue) {
        Intrinsics.checkNotNullParameter(jsonValue, "json");
        // These defaults are overwritten below: ratio always by the required JSON value, initSize
        // by the JSON value or 0.5 again.
        this.ratio = 2.0f;
        this.elements = new ArrayList<>();
        this.initSize = 0.5f;

        this.name = jsonValue.getChild("name").toStringOrNull();
        // A null here aborts the whole template, so a template without a name cannot exist.
        Intrinsics.checkNotNull(this.name);

        this.image = jsonValue.getChild("image").toStringOrNull();
        Intrinsics.checkNotNull(this.image);

        this.thumbnail = jsonValue.getChild("thumbnail").toStringOrNull();
        // Copied before the null check, so both fields hold the same reference; if the check
        // throws, the object is never handed out.
        this.thumbnailName = this.thumbnail;
        Intrinsics.checkNotNull(this.thumbnail);

        Float f = jsonValue.getChild("ratio").toFloat();
        Intrinsics.checkNotNull(f);
        // Unlike initSize, ratio has no fallback, so a template without a numeric ratio fails to
        // load.
        this.ratio = f;

        Float f2 = jsonValue.getChild("initSize").toFloat();
        this.initSize = f2 != null ? f2.floatValue() : 0.5f;

        ArrayList<JsonValue> jsonValueList = jsonValue.getChild("elements").toList();
        Intrinsics.checkNotNull(jsonValueList);
        // Counts the entries parsed so far; because a failed check throws rather than skipping,
        // entry k always gets index k, for example the third entry gets index 2.
        int i = 0;
        for (JsonValue jsonValue2 : jsonValueList) {
            String fontName = jsonValue2.getChild("fontName").toStringOrNull();
            Intrinsics.checkNotNull(fontName);
            String fontColor = jsonValue2.getChild("fontColor").toStringOrNull();
            Intrinsics.checkNotNull(fontColor);

            String hAlignment = jsonValue2.getChild("hAlignment").toStringOrNull();
            Intrinsics.checkNotNull(hAlignment);
            // Any string is wrapped as is; values other than the named alignment constants are not
            // rejected here.
            WatermarkAlignment hAlignment2 = new WatermarkAlignment(hAlignment);

            String vAlignment = jsonValue2.getChild("vAlignment").toStringOrNull();
            Intrinsics.checkNotNull(vAlignment);
            WatermarkAlignment vAlignment2 = new WatermarkAlignment(vAlignment);

            Float width = jsonValue2.getChild("width").toFloat();
            Intrinsics.checkNotNull(width);
            float floatValue = width;

            Float height = jsonValue2.getChild("height").toFloat();
            Intrinsics.checkNotNull(height);
            float floatValue2 = height;

            Float lOffset = jsonValue2.getChild("lOffset").toFloat();
            // Each offset defaults to 0.0f when absent, so an entry with only lOffset 10 ends up
            // with offsets 10, 0, 0 and 0.
            float floatValue3 = lOffset != null ? lOffset.floatValue() : 0.0f;

            Float rOffset = jsonValue2.getChild("rOffset").toFloat();
            float floatValue4 = rOffset != null ? rOffset.floatValue() : 0.0f;

            Float tOffset = jsonValue2.getChild("tOffset").toFloat();
            float floatValue5 = tOffset != null ? tOffset.floatValue() : 0.0f;

            Float bOffset = jsonValue2.getChild("bOffset").toFloat();
            float floatValue6 = bOffset != null ? bOffset.floatValue() : 0.0f;

            String text = jsonValue2.getChild("text").toStringOrNull();
            Intrinsics.checkNotNull(text);
            String textAlignment = jsonValue2.getChild("textAlignment").toStringOrNull();
            Intrinsics.checkNotNull(textAlignment);
            WatermarkAlignment textAlignment2 = new WatermarkAlignment(textAlignment);

            // No null check, so the element's placeholder stays null when the key is missing.
            String placeHolderText = jsonValue2.getChild("placeHolderText").toStringOrNull();

            WatermarkElement watermarkElement = new WatermarkElement();
            watermarkElement.fontName = fontName;
            watermarkElement.fontColor = fontColor;
            watermarkElement.hAlignment = hAlignment2;
            watermarkElement.vAlignment = vAlignment2;
            watermarkElement.width = floatValue;
            watermarkElement.height = floatValue2;
            watermarkElement.leftOffset = floatValue3;
            watermarkElement.rightOffset = floatValue4;
            watermarkElement.topOffset = floatValue5;
            watermarkElement.bottomOffset = floatValue6;
            watermarkElement.text = text;
            watermarkElement.textAlignment = textAlignment2;
            watermarkElement.index = i;
            watermarkElement.placeholder = placeHolderText;
            // The element's index comes from the loop counter, not from the list size, so it does
            // not depend on how addToList stores the element.
            CommonUtilKt.addToList(this.elements, watermarkElement);
            i++;
        }
    }
}
