/*
 * A FilterInputStream reading from the InputStream that the given ObjectRef holds at construction.
 */
package app.vault;

import java.io.FilterInputStream;
import java.io.InputStream;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class HeldInputStream extends FilterInputStream {
    public HeldInputStream(ObjectRef objectRef) {
        super((InputStream) objectRef.element);
    }
}
