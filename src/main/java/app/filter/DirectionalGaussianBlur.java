/*
 * Gaussian-blurs an image along one direction set by an angle in radians. The fragment shader
 * samples 2r+1 texels stepped along (cos angle, sin angle) in texel units and weights them by a
 * Gaussian of width sigma. It divides by the weight sum and keeps the centre texel's alpha, and r
 * = 0 copies the input. onInit finds the uniform locations and onInitialized sends sigma, radius
 * and angle. Texel sizes are sent on the first draw and on every output size change.
 */
package app.filter;

import app.ui.TaskRunner;

import android.opengl.GLES20;

import vo.IntegerUniformTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class DirectionalGaussianBlur extends GPUImageFilter {
    public DirectionalGaussianBlur() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "precision highp float;\nuniform sampler2D inputImageTexture;\n\n\nuniform float texelWidthOffset;\nuniform float texelHeightOffset;\nuniform int r;\nuniform float sigma;\nuniform float angle;\nvarying highp vec2 textureCoordinate;\n\nvoid main()\n{\n   if(r == 0) {\n      gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n      return;\n   }\n\tlowp vec3 sum = vec3(0.0);\n   lowp vec4 fragColor=texture2D(inputImageTexture,textureCoordinate);\n\t\n   highp float rF = float(r) * float(r);\n   highp float sigmaF = sigma * sigma;\n   highp float sumT = 0.0;\n   float resultOri = 0.0;\n   highp float temp = 1.0 / sqrt(2.0 * 3.1415926538) / sigma;\n   for(int x = -r; x <= r; x++) {\n      highp float xF = float(x) * float(x);\n      highp float temp2 = -(xF) / 2.0 / sigmaF;\n      highp float result = temp * exp(temp2);\n      vec2 blurStep = vec2(texelWidthOffset * float(x) * cos(angle), texelHeightOffset * float(x) * sin(angle));\n      sum += texture2D(inputImageTexture, textureCoordinate.xy + blurStep).rgb * result;\n      sumT += result;\n   }\n   sum = sum / sumT;\n\tgl_FragColor = vec4(sum,fragColor.a);\n}");
        runOnDraw(new TaskRunner(3, this));
    }

    /**
     * Default 2 gives r = 2, so five taps per pixel.
     */
    public float sigma = 2.0F;
    public int radiusLocation;
    public int sigmaLocation;
    /**
     * 0 steps along x only and π/2 along y only, since the step is (texelWidth·x·cos angle,
     * texelHeight·x·sin angle).
     */
    public float angle;
    public int angleLocation;

    @Override
    public final void onInit() {
        super.onInit();
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "r");
        sigmaLocation = GLES20.glGetUniformLocation(getProgram(), "sigma");
        angleLocation = GLES20.glGetUniformLocation(getProgram(), "angle");
    }

    @Override
    public final void onInitialized() {
        // Runs after onInit, so the locations used here are the ones found in the built program.
        setSigma(sigma);
        angle = this.angle;
        setFloat(angleLocation, angle);
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // GPUImageFilter keeps the size (getOutputWidth/getOutputHeight).
        updateTexelOffsets();

    }

    public final void updateTexelOffsets() {
        int texelWidthOffset = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        int texelHeightOffset = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        // One texel in texture coordinates: a width of 1000 gives a step of 0.001.
        setFloat(texelWidthOffset, 1.0F / getOutputWidth());
        setFloat(texelHeightOffset, 1.0F / getOutputHeight());
    }

    // the sigma value also serves as the integer sampling radius
    public final void setSigma(float sigma) {
        this.sigma = sigma;
        // The cast truncates: sigma 2.7 gives r = 2, and any sigma below 1 gives r = 0, so the
        // shader passes the image through unblurred.
        runOnDraw(new IntegerUniformTask(this, radiusLocation, (int) sigma));
        setFloat(this.sigmaLocation, sigma);
    }

    /** Queued by the constructor (TaskRunner 3/4): on the first draw the texel step is sent for the output size. */
    public final void render() {
        updateTexelOffsets();
    }

    // Public, so that TiltShiftBlurGroup can set a pass's angle.
    @Override
    public final void setFloat(int location, float value) {
        super.setFloat(location, value);
    }
}
