/*
 * Blurs an image along one axis with a tent-shaped kernel, as one pass of BlurFilter. For each
 * offset x in −r..r the shader weights the sample by r + 1 − |x| and divides by the weight sum.
 * For example, r = 2 gives weights 1, 2, 3, 2, 1 over a total of 9. Uniform locations are found in
 * onInit and radius and direction are queued in onInitialized. Texel sizes are sent on the first
 * draw and whenever the output size changes.
 */
package app.filter;

import app.ui.TaskRunner;

import android.opengl.GLES20;

import vo.IntegerUniformTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class FilterPass extends GPUImageFilter {
    /**
     * 0 makes the shader return the input pixel unchanged.
     */
    public int radius = 2;

    /**
     * True steps along the width, false along the height.
     */
    public boolean horizontal;

    public int radiusLocation;
    public int horizontalLocation;

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // GPUImageFilter keeps the size (getOutputWidth/getOutputHeight).
        updateTexelOffsets();
    }


    public FilterPass(boolean horizontal) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "precision highp float;\nuniform sampler2D inputImageTexture;\n\n\nuniform float texelWidthOffset;\nuniform float texelHeightOffset;\nuniform int r;\nuniform int ifHorizontal;\nvarying highp vec2 textureCoordinate;\n\nvoid main()\n{\n   if(r == 0) {\n      gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n      return;\n   }\n\thighp vec3 sum = vec3(0.0);\n   lowp vec4 fragColor=texture2D(inputImageTexture,textureCoordinate);\n\t\n   highp float sumT = 0.0;\n   for(int x = -r; x <= r; x++) {\n      highp float result = float(r + 1) - abs(float(x));\n      vec2 blurStep = vec2(texelWidthOffset * float(x) * float(ifHorizontal), texelHeightOffset * float(x) * float(1 - ifHorizontal));\n      sum += texture2D(inputImageTexture, textureCoordinate.xy + blurStep).rgb * result;\n      sumT += result;\n   }\n   sum = sum / sumT;\n\tgl_FragColor = vec4(sum,fragColor.a);\n}");
        this.horizontal = horizontal;

        runOnDraw(new TaskRunner(4, this));
    }

    @Override
    public final void onInit() {
        super.onInit();
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "r");
        horizontalLocation = GLES20.glGetUniformLocation(getProgram(), "ifHorizontal");
    }

    @Override
    public final void onInitialized() {
        int blurRadius = radius;
        radius = blurRadius;
        int locRadius = radiusLocation;
        // Queued rather than set directly, so it runs on the next draw with the location found in
        // onInit.
        runOnDraw(new IntegerUniformTask(this, locRadius, blurRadius));

        boolean isHorizontal = horizontal;
        horizontal = isHorizontal;
        int locHorizontal = horizontalLocation;
        Boolean bool = isHorizontal;
        // The shader multiplies the width step by ifHorizontal and the height step by 1 −
        // ifHorizontal, so 1 blurs across x and 0 across y.
        int val = bool ? 1:0;

        runOnDraw(new IntegerUniformTask(this, locHorizontal, val));
    }

    public final void updateTexelOffsets() {
        int locWidthOffset = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        int locHeightOffset = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        // The output width and height must be nonzero, because 1f / 0
        // gives Infinity.
        setFloat(locWidthOffset, 1f / getOutputWidth());
        setFloat(locHeightOffset, 1f / getOutputHeight());
    }

    /** Queued by the constructor (TaskRunner 3/4): on the first draw the texel step is sent for the output size. */
    public final void render() {
        updateTexelOffsets();
    }

    // Public, so that BlurFilter can queue a pass's radius.
    @Override
    public final void runOnDraw(Runnable task) {
        super.runOnDraw(task);
    }
}
