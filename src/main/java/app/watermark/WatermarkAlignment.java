/*
 * Names the alignment values a watermark element can use as shared constants, each wrapping its
 * lowercase string through ValueWrapper.
 */
package app.watermark;

import app.ui3.ValueWrapper;

// 水印元素的对齐方式
public final class WatermarkAlignment extends ValueWrapper {
    public static final WatermarkAlignment CENTER = new WatermarkAlignment("center");
    public static final WatermarkAlignment TOP = new WatermarkAlignment("top");
    public static final WatermarkAlignment BOTTOM = new WatermarkAlignment("bottom");
    public static final WatermarkAlignment LEFT = new WatermarkAlignment("left");
    public static final WatermarkAlignment RIGHT = new WatermarkAlignment("right");
    public static final WatermarkAlignment BOTH = new WatermarkAlignment("both");

    /**
     * Public so that WatermarkTemplate can wrap any string read from JSON, including values
     * outside these six constants.
     */
    public WatermarkAlignment(Object obj) {
        super(obj);
    }
}
