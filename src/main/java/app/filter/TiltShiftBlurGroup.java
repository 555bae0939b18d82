/*
 * Gaussian blur in two dimensions made of two DirectionalGaussianBlur passes with the same sigma.
 * The first pass runs along x (angle 0), and the second runs along y (angle π/2) on the first
 * pass's output.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public final class TiltShiftBlurGroup extends GPUImageFilterGroup {

    public final DirectionalGaussianBlur firstBlur;
    public final DirectionalGaussianBlur secondBlur;

    public TiltShiftBlurGroup(float blurSize) {
        super(null);
        DirectionalGaussianBlur directionalGaussianBlur = new DirectionalGaussianBlur();
        directionalGaussianBlur.setSigma(blurSize);
        directionalGaussianBlur.angle = 0;
        // angleLocation is only found in onInit, so the stored angle is what onInitialized sends
        // to the program.
        directionalGaussianBlur.setFloat(directionalGaussianBlur.angleLocation, 0);
        this.firstBlur = directionalGaussianBlur;
        DirectionalGaussianBlur directionalGaussianBlur2 = new DirectionalGaussianBlur();
        directionalGaussianBlur2.setSigma(blurSize);
        directionalGaussianBlur2.angle = (float) Math.PI / 2;
        directionalGaussianBlur2.setFloat(directionalGaussianBlur2.angleLocation, (float) Math.PI / 2);
        this.secondBlur = directionalGaussianBlur2;
        addFilter(this.firstBlur);
        addFilter(this.secondBlur);
        this.firstBlur.setSigma(blurSize);
        this.secondBlur.setSigma(blurSize);
    }
}
