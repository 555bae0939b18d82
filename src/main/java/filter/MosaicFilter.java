/*
 * A GPUImage filter over any shader pair that feeds it three uniforms. The block size is sent once
 * when the filter is initialised, and the reciprocal output width and height are sent again on
 * every size change.
 */
package filter;

import android.opengl.GLES20;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Mosaic filter for the editor (kind 0 hexagon cells, 1 square blocks, as the shader given).
 * The shader reads the block size "pixel" and the texel size "imageWidthFactor"/"imageHeightFactor".
 */
public final class MosaicFilter extends GPUImageFilter {
    public final int kind;
    /** Block size in pixels. */
    public float pixel = 1.0f;
    /**
     * Public so callers can send a new block size through setFloat after initialisation; changing
     * pixel alone then has no effect.
     */
    public int pixelLocation;
    private int widthFactorLocation;
    private int heightFactorLocation;

    public MosaicFilter(String vertexShader, String fragmentShader, int kind) {
        super(vertexShader, fragmentShader);
        this.kind = kind;
    }

    @Override
    public void onInit() {
        super.onInit();
        pixelLocation = GLES20.glGetUniformLocation(getProgram(), "pixel");
        widthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        heightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(pixelLocation, pixel);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // One pixel in texture coordinates: a 1080-wide output gives 1/1080.
        setFloat(widthFactorLocation, 1.0f / width);
        setFloat(heightFactorLocation, 1.0f / height);
    }

    @Override
    public void setFloat(int location, float value) {
        // Overridden only to widen the library's protected setFloat to public.
        super.setFloat(location, value);
    }
}
