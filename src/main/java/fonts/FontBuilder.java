/*
 * A factory for FontSpec objects with only the weight preset; every other field keeps FontSpec's
 * own default.
 */
package fonts;

import app.ui2.FontSpec;
import app.ui3.FontWeight;

/** Makes the font specs that labels are styled with: the callers set size, scaling and weight. */
public final class FontBuilder {
    private FontBuilder() {
    }

    /** A new spec in the regular weight, which callers that want bold text override. */
    public static FontSpec create() {
        FontSpec spec = new FontSpec();
        spec.weight = FontWeight.REGULAR;
        return spec;
    }
}
