/*
 * Wraps a TextureView's existing surface listener. Each drawn frame raises ThumbImageGenerator's
 * updatedFrames counter and wakes any thread waiting on its frameLock. Every callback still
 * reaches the wrapped listener when there is one.
 */
package pinch;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import logging.AppLogger;

public final class NotifyingSurfaceListener implements TextureView.SurfaceTextureListener {
    public final TextureView.SurfaceTextureListener delegate;

    public final ThumbImageGenerator generator;

    public NotifyingSurfaceListener(TextureView.SurfaceTextureListener surfaceTextureListener, ThumbImageGenerator thumbImageGenerator) {
        this.delegate = surfaceTextureListener;
        this.generator = thumbImageGenerator;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        TextureView.SurfaceTextureListener surfaceTextureListener = this.delegate;
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureAvailable(surfaceTexture, i, i2);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        TextureView.SurfaceTextureListener surfaceTextureListener = this.delegate;
        // With no wrapped listener it returns true, which tells the TextureView to release the
        // SurfaceTexture itself; otherwise the wrapped listener's answer is returned.
        return surfaceTextureListener == null || surfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        TextureView.SurfaceTextureListener surfaceTextureListener = this.delegate;
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, i, i2);
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        ThumbImageGenerator thumbImageGenerator = this.generator;
        // Counting and notifying under frameLock is what ends getFrameAtTime's timed waits early;
        // after a seek lowered the counter to -1, this increment brings it back to 0.
        synchronized (thumbImageGenerator.frameLock) {
            thumbImageGenerator.updatedFrames++;
            thumbImageGenerator.frameLock.notifyAll();
            AppLogger.log("VideoImageGenerator", "getFrameAtTime onSurfaceTextureUpdated ");
        }
        // Forwarded after frameLock is released, so the wrapped listener never runs while that
        // lock is held.
        TextureView.SurfaceTextureListener surfaceTextureListener = this.delegate;
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureUpdated(surfaceTexture);
        }
    }
}
