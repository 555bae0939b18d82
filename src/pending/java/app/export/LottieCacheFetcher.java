/*
 * Serves raw resources as AssetFileDescriptors and also manages a network cache folder for
 * animation files. The resourceType value picks which model loader build returns. loadResource and
 * closeResource open and close the descriptor. The cache helpers create the cache directory on
 * demand and copy a stream into a temporary cache file. The returned file keeps its ".temp" name.
 */
package app.export;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import loaders.ContextRenderer;
import com.bumptech.glide.load.model.ModelLoader;
import loaders.RendererImpl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import loaders.ResourceFetcher;

public final class LottieCacheFetcher implements ModelLoaderFactory, ResourceFetcher {
    public final int resourceType;
    public final Context context;

    public static String buildCacheFileName(
            String fileName,
            ExportFormat exportFormat,
            boolean temp) {
        // Removes every non-word character from the name, then adds the extension. For example, "a
        // b/c" with ZIP and temp set gives "lottie_cache_abc.temp.zip". Names that differ only in
        // stripped characters produce the same file.
        return "lottie_cache_" +
                fileName.replaceAll("\\W+", "") +
                (temp ? ".temp" + exportFormat.extension : exportFormat.extension);
    }

    @Override
    public Class getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public Object loadResource(Resources resources, int resId, Resources.Theme theme) {
        return resources.openRawResourceFd(resId);
    }

    @Override
    public void closeResource(Object resourceData) throws IOException {
        ((AssetFileDescriptor) resourceData).close();
    }

    public File getNetworkCacheDir() {
        File file = new File(context.getCacheDir(), "lottie_network_cache");
        // If a plain file already has the directory's name, it is deleted so mkdirs can create the
        // directory in its place.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public File saveToCache(
            String fileName,
            InputStream inputStream,
            ExportFormat exportFormat) throws IOException {
        // The copy is written to the temporary name. If a file with that name already exists,
        // FileOutputStream overwrites it.
        File cacheFile = new File(getNetworkCacheDir(),
                buildCacheFileName(fileName, exportFormat, true));
        // The outer finally closes the input stream even when opening or writing the output fails.
        // The inner finally closes the output.
        try {
            FileOutputStream fos = new FileOutputStream(cacheFile);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } finally {
            inputStream.close();
        }
        return cacheFile;
    }

    public LottieCacheFetcher(Context context) {
        this.resourceType = 0;
        // The application context is kept here, with type 0, which build treats as the default
        // case. The other constructor keeps the context it is given.
        this.context = context.getApplicationContext();
    }

    public LottieCacheFetcher(Context context, int resourceType) {
        this.resourceType = resourceType;
        this.context = context;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory request) {
        // Types 2 and 4 both produce RendererImpl: type 2 uses this object as the fetcher, and
        // type 4 uses the loader the request builds for Integer to AssetFileDescriptor. Type 3
        // gives ContextRenderer with 0, and every other type gives ContextRenderer with 1.
        switch (resourceType) {
            case 2:
                return new RendererImpl(context, this);
            case 3:
                return new ContextRenderer(context, 0);
            case 4:
                return new RendererImpl(context, request.build(Integer.class, AssetFileDescriptor.class));
            default: {
                return new ContextRenderer(context, 1);
            }
        }
    }
}
