/*
 * Sends one adjustable value and one zeroed value to a caller-supplied shader program, with the
 * uniforms chosen by mode. In mode 0, intensity goes to "shadows" and "highlights" is set to 0. In
 * any other mode, intensity goes through setTemperature to "temperature" and "tint" is set to 0.
 * Locations are looked up in onInit and the values are sent in onInitialized.
 */
package app.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class ColorBalanceFilter extends GPUImageFilter {
    public float intensity;

    public final int mode;

    public ColorBalanceFilter(String vertex, String fragment, int filterMode) {
        super(vertex, fragment);
        mode = filterMode;
    }

    public int firstLocation;
    public int secondLocation;

    @Override
    public final void onInit() {
        switch (mode) {
            case 0:
                super.onInit();
                secondLocation = GLES20.glGetUniformLocation(getProgram(), "highlights");
                firstLocation = GLES20.glGetUniformLocation(getProgram(), "shadows");
                break;
            default:
                super.onInit();
                firstLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
                secondLocation = GLES20.glGetUniformLocation(getProgram(), "tint");
                break;
        }
    }

    @Override
    public final void onInitialized() {
        switch (mode) {
            case 0:
                setFloat(secondLocation, 0f / 100f);
                setFloat(firstLocation, intensity);
                break;
            default:
                setTemperature(intensity);
                setFloat(secondLocation, 0f / 100f);
                break;
        }
    }

    /**
     * Worked: 6500 gives 1500 × 0.00006 = 0.09, 4000 gives −1000 × 0.0004 = −0.4, and 5000 gives
     * 0.
     */
    public void setTemperature(float temperature) {
        intensity = temperature;
        // values below 5000 use a steeper slope than values above it
        setFloat(firstLocation, (float) ((temperature - 5000.0) * (temperature < 5000.0F ? 0.0004 : 6e-05)));
    }
}
