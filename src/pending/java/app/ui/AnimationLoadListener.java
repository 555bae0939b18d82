/*
 * Builds status text for a Glide animation load and passes it to t_2.z. Glide calls
 * onResourceReady on success or onLoadFailed on failure. Each callback picks its wording from
 * type, adds filePath, and sends the text under the tag "VaultAssetLargeViewFrag".
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import com.google.android.gms.internal.measurement.t_2;

import app.editor2.ViewUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 is logged as a GIF and any other type as an animated WebP. filePath appears only in the
 * log text.
 */
public final class AnimationLoadListener implements RequestListener {
    /**
     * Both callbacks switch on this value, and only 0 gets its own branch.
     */
    public final int type;
    public final String filePath;

    /**
     * The path comes first and the type second, the reverse of the field order.
     */
    public AnimationLoadListener(String str, int i) {
        this.type = i;
        this.filePath = str;
    }

    @Override
    public final void onResourceReady(Object obj, Object obj2, DataSource dataSource, boolean z) {
        String str;
        // The cast throws ClassCastException when obj is not a Drawable. The checks throw on a
        // null model or dataSource before any text is built.
        switch (this.type) {
            case 0:
                Drawable drawable = (Drawable) obj;
                Intrinsics.checkNotNullParameter(obj2, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                // For example, type 0, filePath "a.gif" and z true give "success to load gif file
                // a.gif, resource ready, isFirstResource = true".
                str = "success to load gif file " + this.filePath + ", resource ready, isFirstResource = " + z;
                break;
            default:
                Drawable drawable2 = (Drawable) obj;
                Intrinsics.checkNotNullParameter(obj2, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                str = "success to load animated webp file " + this.filePath + ", resource ready, isFirstResource = " + z;
                break;
        }
        // Success passes 3 here, while failure passes 6 with the same tag.
        t_2.z(3, "VaultAssetLargeViewFrag", str);
    }

    @Override
    public final void onLoadFailed(GlideException glideException, Target target) {
        String message;
        String prefix;
        switch (this.type) {
            case 0:
                // A null target throws here, before the exception is read.
                Intrinsics.checkNotNullParameter(target, "target");
                // With no exception, message stays null and is passed on as null.
                message = glideException != null ? glideException.getMessage() : null;
                prefix = "failed to load gif file ";
                break;
            default:
                Intrinsics.checkNotNullParameter(target, "target");
                message = glideException != null ? glideException.getMessage() : null;
                prefix = "failed to load animated webp file ";
                break;
        }
        // ViewUtils.concat joins the prefix, path, separator and message.
        t_2.z(6, "VaultAssetLargeViewFrag", ViewUtils.concat(prefix, this.filePath, ", error = ", message));
    }
}
