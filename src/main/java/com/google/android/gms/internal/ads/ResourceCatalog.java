/*
 * Holds a catalog's version and a growable list of items, which starts empty and is filled by
 * callers after construction.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A resource catalog read from a JSON info file (watermarks, stickers): its version (a) and its
 * items (b). The bundled and the installed catalog are compared by version.
 */
public final class ResourceCatalog {
    public int a;
    public List b = new ArrayList();

    public ResourceCatalog(int version) {
        this.a = version;
    }
}
