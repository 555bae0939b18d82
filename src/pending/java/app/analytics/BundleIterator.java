/*
 * Wraps an iterator in one of two modes: mode 0 walks the keys of an EventParams Bundle and
 * returns each as a String, while mode 1 passes through any iterator it is given. Both modes
 * forward hasNext and next to the wrapped iterator.
 */
package app.analytics;

import java.util.Iterator;

public final class BundleIterator implements Iterator {
    public final int mode;
    public final Iterator source;
    
    public BundleIterator(EventParams eventParams) {
        mode = 0;
        source = eventParams.params.keySet().iterator();
    }

    public BundleIterator(Iterator it) {
        mode = 1;
        source = it;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0: {
                return source.hasNext();
            }
            default: {
                return source.hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0: {
                return (String) source.next();
            }
            default: {
                return source.next();
            }
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0: {
                // Both modes throw, so the underlying Bundle or collection can never be changed
                // through this iterator.
                throw new UnsupportedOperationException("Remove not supported");
            }
            default: {
                throw new UnsupportedOperationException(
                        "remove() is not allowed due to the internal contraints");
            }
        }
    }
}
