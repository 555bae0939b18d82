/*
 * Turns a GIF drawable's buffer into a bytes resource. The shared IDENTITY instance is returned by
 * TranscoderRegistry when no conversion is needed.
 */
package app.transcode;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import hc.ArrayView;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Mode 0 passes resources through unchanged; any other mode copies the held buffer into a byte array.
 */
public final class ByteBufferTranscoder implements Transcoder {

    public static final ByteBufferTranscoder IDENTITY = new ByteBufferTranscoder(0);

    public final int mode;

    public ByteBufferTranscoder(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource result, Options encodeOptions) {
        switch (this.mode) {
            case 0:
                return result;
            default: {
                // Non-zero modes assume the resource holds a GifDrawable, and any other content
                // fails the cast.
                ByteBuffer readOnlyBuffer = ((GifDrawable) result.get()).getBuffer();
                ArrayView arrayView;
                // Only a writable, array-backed buffer gets a view over its backing array.
                // Read-only or direct buffers get null and are always copied.
                if (!readOnlyBuffer.isReadOnly() && readOnlyBuffer.hasArray()) {
                    byte[] backingArray = readOnlyBuffer.array();
                    int arrayOffset = readOnlyBuffer.arrayOffset();
                    int limit = readOnlyBuffer.limit();
                    arrayView = new ArrayView(0, 0);
                    arrayView.data = backingArray;
                    arrayView.offset = arrayOffset;
                    arrayView.limit = limit;
                } else {
                    arrayView = null;
                }
                byte[] array;
                // The backing array is reused only when the content spans all of it. A 100-byte
                // array with offset 0 and limit 100 is reused, but limit 60 forces a copy.
                if (arrayView != null && arrayView.offset == 0 && arrayView.limit == arrayView.data.length) {
                    array = readOnlyBuffer.array();
                } else {
                    // The copy is read through a read-only duplicate with its own position, so
                    // rewinding it leaves the source buffer's position untouched. It copies bytes
                    // 0 up to limit.
                    ByteBuffer asReadOnlyBuffer = readOnlyBuffer.asReadOnlyBuffer();
                    array = new byte[asReadOnlyBuffer.limit()];
                    ((Buffer) asReadOnlyBuffer).position(0);
                    asReadOnlyBuffer.get(array);
                }
                return new BytesResource(array);
            }
        }
    }
}
