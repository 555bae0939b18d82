/*
 * Supplies Volley's DiskBasedCache with its directory. The File is resolved under the app cache
 * directory on the first get() and reused afterwards.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import com.android.volley.toolbox.DiskBasedCache;
import java.io.File;

/** The ads request queue's disk cache directory: <app cache>/admob_volley. */
public final class VolleyCacheDirSupplier implements DiskBasedCache.FileSupplier {
    private final Context context;
    private File dir;

    public VolleyCacheDirSupplier(Context context) {
        this.context = context;
    }

    @Override
    public File get() {
        // Building the File only forms a path; it does not create the directory on disk.
        if (dir == null) dir = new File(context.getCacheDir(), "admob_volley");
        return dir;
    }
}
