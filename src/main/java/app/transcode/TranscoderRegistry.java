/*
 * Finds transcoders by source and target class, taking the first matching entry in list order.
 * Both lookups are synchronized on the registry, so they see the list in a consistent state.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    public final ArrayList<TranscoderEntry> transcoders;

    public TranscoderRegistry(int variant) {
        this.transcoders = new ArrayList<>();
    }

    public synchronized Transcoder getTranscoder(Class cls, Class cls2) {
        // A source type that is already assignable to the target needs no conversion, so the
        // identity transcoder is returned without scanning entries.
        if (cls2.isAssignableFrom(cls)) {
            return ByteBufferTranscoder.IDENTITY;
        }
        Iterator<TranscoderEntry> it = this.transcoders.iterator();
        while (it.hasNext()) {
            TranscoderEntry next = it.next();
            // An entry matches when it accepts the source type and produces something assignable
            // to the target. A Bitmap to BitmapDrawable entry satisfies a Bitmap to Drawable
            // request.
            if (next.inputClass.isAssignableFrom(cls) && cls2.isAssignableFrom(next.outputClass)) {
                return next.transcoder;
            }
        }
        // With no match the method throws instead of returning null.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + cls2);
    }

    public synchronized ArrayList<Class> getTranscodedTypes(Class cls, Class cls2) {
        ArrayList arrayList = new ArrayList();
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
            return arrayList;
        }
        Iterator<TranscoderEntry> it = this.transcoders.iterator();
        while (it.hasNext()) {
            TranscoderEntry next = it.next();
            // Collects each distinct output class once, in registration order. When nothing
            // matches, the result is an empty list.
            if (next.inputClass.isAssignableFrom(cls) && cls2.isAssignableFrom(next.outputClass) && !arrayList.contains(next.outputClass)) {
                arrayList.add(next.outputClass);
            }
        }
        return arrayList;
    }
}
