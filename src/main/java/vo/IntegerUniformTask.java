/*
 * A Runnable queued to set one int uniform. run first lets the filter initialise itself;
 * glUniform1i writes to the program in use, so the task must run on the GL thread.
 */
package vo;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Sets an int uniform of a GPUImage filter's program when the filter next draws (GPUImage's setInteger task). */
public final class IntegerUniformTask implements Runnable {
    public final GPUImageFilter filter;
    public final int location;
    public final int value;

    public IntegerUniformTask(GPUImageFilter filter, int location, int value) {
        this.filter = filter;
        this.location = location;
        this.value = value;
    }

    @Override
    public void run() {
        filter.ifNeedInit();
        GLES20.glUniform1i(location, value);
    }
}
