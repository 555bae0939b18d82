/*
 * Builds a track label from language and role flags. The non-empty parts are joined with the
 * localized list pattern, falling back to the format's own label and then to an empty string. The
 * same Resources object also backs a Glide loader factory and a transcoder that wraps bitmaps as
 * lazy drawable resources.
 */
package app.transcode;

import android.content.res.Resources;
import android.text.TextUtils;

import cn.evnemex.pv.R;

import java.util.Locale;
import java.util.Objects;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.google.android.exoplayer2.ui.TrackNameProvider;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.util.Util;

/**
 * Builds display names for tracks from resources; also wraps resources for transcoding and renderer creation.
 */
public final class DefaultTrackNameProvider implements Transcoder, ModelLoaderFactory, TrackNameProvider {
    public final Resources resources;

    public DefaultTrackNameProvider(Resources resources) {
        // Rejects null resources at construction, unlike the two-argument constructor, which
        // stores them unchecked and ignores its flag.
        this.resources = Objects.requireNonNull(resources);
    }

    public DefaultTrackNameProvider(Resources resources, boolean unusedFlag) {
        this.resources = resources;
    }

    public String getTrackName(Format formatInfo) {
        String label = formatInfo.label;
        String string = joinNonEmpty(buildLanguageString(formatInfo), buildRoleString(formatInfo));
        // The label is used only when both language and role parts are empty. An empty label then
        // yields "".
        return TextUtils.isEmpty(string) ? TextUtils.isEmpty(label) ? "" : label : string;
    }

    private String buildLanguageString(Format formatInfo) {
        String str = formatInfo.language;
        // The undetermined code "und" yields no language part.
        if (TextUtils.isEmpty(str) || "und".equals(str)) {
            return "";
        }
        int sdkInt = Util.SDK_INT;
        // API 21 and later parse BCP 47 tags such as "pt-BR". Older versions treat the whole
        // string as a language code.
        Locale locale = sdkInt >= 21 ? Locale.forLanguageTag(str) : new Locale(str);
        Locale displayLocale = sdkInt >= 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
        String displayName = locale.getDisplayName(displayLocale);
        if (TextUtils.isEmpty(displayName)) {
            return "";
        }
        try {
            // Capitalizes the first code point rather than the first char, so a surrogate pair is
            // never split. For example, "english" becomes "English".
            int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
            String substring = displayName.substring(0, offsetByCodePoints);
            String rest = displayName.substring(offsetByCodePoints);
            String upperCase = substring.toUpperCase(displayLocale);
            String first = String.valueOf(upperCase);
            String remainder = String.valueOf(rest);
            return remainder.length() != 0 ? first.concat(remainder) : new String(first);
        } catch (IndexOutOfBoundsException unused) {
            return displayName;
        }
    }

    public String buildRoleString(Format formatInfo) {
        int flags = formatInfo.roleFlags;
        int roleFlags = formatInfo.roleFlags;
        // Role parts appear in a fixed order: alternate (bit 2), supplementary (4), commentary
        // (8), then closed captions for either bit of 0x440. Flags 0xA give alternate joined with
        // commentary.
        String string = (flags & 2) != 0 ? this.resources.getString(R.string.exo_track_role_alternate) : "";
        if ((roleFlags & 4) != 0) {
            string = joinNonEmpty(string, this.resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            string = joinNonEmpty(string, this.resources.getString(R.string.exo_track_role_commentary));
        }
        return (roleFlags & 0x440) != 0 ? joinNonEmpty(string, this.resources.getString(R.string.exo_track_role_closed_captions)) : string;
    }

    public String joinNonEmpty(String... items) {
        String joined = "";
        for (String item : items) {
            // Empty parts are skipped, so a missing language adds no dangling separator.
            if (item.length() > 0) {
                if (TextUtils.isEmpty(joined)) {
                    joined = item;
                } else {
                    // Items fold left: with A, B and C the result is the list pattern applied to
                    // (pattern(A, B), C).
                    joined = this.resources.getString(R.string.exo_item_list, new Object[]{joined, item});
                }
            }
        }
        return joined;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory request) {
        // The request factory is not consulted. Loaders always use these resources with the shared
        // unit loader.
        return new ResourceLoader(resources, UnitModelLoader.getInstance());
    }

    @Override
    public Resource transform(Resource resource, Options encodeOptions) {
        // A null resource yields null instead of a wrapper.
        if (resource == null) {
            return null;
        }
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }

    @Override
    public void teardown() {
    }
}
