/*
 * Builds a single sticker catalog once, during class initialization. The first group is always
 * "Recently Used", built from MetadataReader's recent stickers. It is followed by one StickerGroup
 * per entry of the "stickers" array in StickersInfo.json under the sticker resource path. Any
 * failure while reading or parsing that file is swallowed, which leaves only the recent group.
 */
package app.sticker;

import cn.evnemex.pv.PVApplication;

import com.bumptech.glide.AppContext;
import com.bumptech.glide.d_2;
import com.google.android.gms.internal.ads.ResourceCatalog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import ads.AdConfig;

import kotlin.text.Charsets;
import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import app.utils.MetadataReader;

import kotlin.jvm.internal.Intrinsics;

import app.editor.util.Closer;

public final class StickerCatalog {
    public static final StickerCatalog instance;
    /**
     * Mutable, and index 0 always holds the recent group. The sticker picker tag reads index 1.
     */
    public ArrayList groups;

    static {
        StickerCatalog stickerCatalog = new StickerCatalog();
        ArrayList arrayList = stickerCatalog.groups = new ArrayList<>();
        // This call is outside the try, so a failure here aborts class initialization.
        ArrayList recentStickers = MetadataReader.getRecentStickers();
        arrayList.add(new StickerGroup(CommonUtilKt.toSafeString("Recently Used", "Recently Used"), recentStickers));
        try {
            ResourceCatalog loader = AdConfig.loader;
            String info = Closer.resourcePath("Sticker") + "/StickersInfo.json";
            PVApplication app = PVApplication.instance;
            InputStream stream = AppContext.get().getAssets().open(info);
            Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
            Charset charset = Charsets.UTF_8;
            InputStreamReader reader = new InputStreamReader(stream, charset);
            String json = d_2.z(new BufferedReader(reader, 8192));
            JsonValue jsonValue = JsonValue.Companion.getEMPTY();
            // Each array entry is read as a string and used as the folder name passed to
            // StickerGroup.
            for (JsonValue group : (ArrayList<JsonValue>) CommonUtilKt.parseJsonOrArray(json).getChild("stickers").toListOrEmpty()) {
                StickerGroup stickerGroup = new StickerGroup(group.toStringOrEmpty());
                CommonUtilKt.addToList(stickerCatalog.groups, stickerGroup);
            }
        } catch (Throwable th) {
        }
        // Assigned only after loading finishes. The shared field declared below copies this value,
        // which works because Java runs static initializers in source order.
        instance = stickerCatalog;
    }

    /** The catalog, as the sticker picker names it. */
    public static final StickerCatalog shared = instance;
}
