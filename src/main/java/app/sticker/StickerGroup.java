/*
 * A sticker group built in one of two ways. The two-argument form copies the given recent stickers
 * into a group named "Recently Used" with the built-in recent drawable. The folder form reads
 * info.json in that folder under the sticker resource path for name, rowCount, displayName and
 * stickers, and points thumbnailPath at the folder's thumbnail image. Read and parse failures are
 * swallowed, leaving the defaults set at the top of the constructor plus any stickers added before
 * the failure. items and stickers are the same list.
 */
package app.sticker;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import com.bumptech.glide.AppContext;
import com.bumptech.glide.d_2;
import com.google.android.gms.internal.ads.ResourceCatalog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import ads.AdConfig;

import kotlin.text.Charsets;
import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;

import kotlin.jvm.internal.Intrinsics;

import app.editor.util.Closer;

import app.util.StringUtils;

public final class StickerGroup implements Serializable {
    public String name;
    public String displayName;
    public final ArrayList stickers;
    /** The stickers, under the name the picker reads (the same list). */
    public final ArrayList items;
    public int rowCount;
    public final String thumbnailPath;
    public final Integer thumbnailRes;

    /**
     * The user argument becomes displayName, while name is always "Recently Used".
     */
    public StickerGroup(String user, ArrayList stickers) {
        this.name = "";
        this.displayName = "";
        this.stickers = new ArrayList<>();
        this.items = this.stickers;
        this.rowCount = 3;
        this.name = "Recently Used";
        this.displayName = user;
        // Each element is cast to StickerItem, so the list may hold nothing else.
        Iterator it = stickers.iterator();
        while (it.hasNext()) {
            StickerItem sticker = (StickerItem) it.next();
            CommonUtilKt.addToList(this.stickers, sticker);
        }
        this.thumbnailPath = "";
        this.thumbnailRes = R.drawable.photoeditorrecentlysticker;
        this.rowCount = 3;
    }

    public StickerGroup(String folderName) {
        this.name = "";
        this.displayName = "";
        this.stickers = new ArrayList<>();
        this.items = this.stickers;
        this.rowCount = 3;
        ResourceCatalog loader = AdConfig.loader;
        // joined is the sticker root plus the folder, and it is reused for info.json and for the
        // thumbnail path below.
        String joined = StringUtils.join(Closer.resourcePath("Sticker"), "/", folderName);
        String path = StringUtils.append(joined, "/info.json");
        try {
            PVApplication instance = PVApplication.instance;
            InputStream stream = AppContext.get().getAssets().open(path);
            Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
            Charset charset = Charsets.UTF_8;
            InputStreamReader reader = new InputStreamReader(stream, charset);
            String json = d_2.z(new BufferedReader(reader, 8192));
            JsonValue jsonValue = JsonValue.Companion.getEMPTY();
            JsonValue parseJsonOrArray = CommonUtilKt.parseJsonOrArray(json);
            this.name = parseJsonOrArray.getChild("name").toStringOrEmpty();
            this.rowCount = parseJsonOrArray.getChild("rowCount").toInt();
            String displayNameValue = parseJsonOrArray.getChild("displayName").toStringOrEmpty();
            this.displayName = CommonUtilKt.toSafeString(displayNameValue, displayNameValue);
            for (JsonValue sticker : (ArrayList<JsonValue>) parseJsonOrArray.getChild("stickers").toListOrEmpty()) {
                // An entry with "path" becomes an image sticker whose path is relative to the
                // sticker root. For example, folder "Cute" with path "a.png" gives "Cute/a.png".
                // An entry without "path" becomes an emoji sticker with its "unicode" text and an
                // empty image path.
                String stringOrNull = sticker.getChild("path").toStringOrNull();
                if (stringOrNull != null) {
                    String str = folderName + "/" + stringOrNull;
                    CommonUtilKt.addToList(this.stickers, new StickerItem(str, this.name, null));
                } else {
                    String stringOrEmpty = sticker.getChild("unicode").toStringOrEmpty();
                    CommonUtilKt.addToList(this.stickers, new StickerItem("", this.name, stringOrEmpty));
                }
            }
        } catch (Throwable th) {
        }
        // Set even when reading info.json failed, so the thumbnail path always points into the
        // folder.
        this.thumbnailPath = StringUtils.append(joined, "/thumbnail/thumbnail.png");
        this.thumbnailRes = null;
    }
}
