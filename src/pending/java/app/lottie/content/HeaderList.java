/*
 * A list whose entries depend on use: alternating name and value strings built into OkHttp
 * Headers, Header items printed as a slash-joined path, or trim paths applied to an Android Path.
 * The type only sets initial capacity and whether toString uses the Header formatting, so callers
 * must keep one kind of entry per list.
 */
package app.lottie.content;

import animation.util.PathUtils;
import app.headers.Header;
import okhttp3.Headers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.android.gms.internal.ads.ThreadLocalScratch;

import android.graphics.Path;

import java.util.ArrayList;

public final class HeaderList {
    public final int type;
    public final ArrayList items;

    public HeaderList(final int type) {
        this.type = type;
        // Type 2 reserves 20 slots and type 3 five; other types use the default capacity.
        switch (type) {
            case 1:
                this.items = new ArrayList<>();
                return;
            case 2:
                this.items = new ArrayList<>(20);
                return;
            case 3:
                this.items = new ArrayList<>(5);
                return;
            default:
                this.items = new ArrayList<>();
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 3:
                StringBuffer sb = new StringBuffer();
                // Starts at index 1, so the first item is never printed; a slash follows an item
                // whenever the next item's kind is 1 or 2.
                for (int i = 1; i < this.items.size(); ++i) {
                    sb.append(get(i));
                    if (i < this.items.size() - 1) {
                        int next = get(i + 1).kind;
                        if (next == 1 || next == 2) {
                            sb.append('/');
                        }
                    }
                }
                return sb.toString();

            default:
                return super.toString();
        }
    }

    public void addHeader(final String s, final String s2) {
        Intrinsics.checkNotNullParameter(s, "name");
        Intrinsics.checkNotNullParameter(s2, "value");
        this.items.add(s);
        // Names and values alternate, so names sit at even indices; the value is stored trimmed.
        this.items.add(StringsKt.trim(s2).toString());
    }

    public void addItem(final Header e) {
        this.items.add(e);
    }

    public void applyTrim(final Path path) {
        int n = this.items.size() - 1;
        while (n >= 0) {
            // Trims apply from last to first onto the same path; null and hidden entries are
            // skipped, and start, end and offset convert from percent and degrees to fractions.
            final TrimPath trimPath = (TrimPath) this.items.get(n);
            ThreadLocalScratch pathCache = PathUtils.pathCache;
            if (trimPath != null && !trimPath.hidden) {
                PathUtils.trimPath(path, trimPath.start.getFloatValue() / 100.0F, trimPath.end.getFloatValue() / 100.0F, trimPath.offset.getFloatValue() / 360.0F);
            }
            --n;
        }
    }

    public Headers build() {
        final Object[] array = this.items.toArray(new String[0]);
        // OkHttp requires an even count of alternating names and values.
        return Headers.of((String[]) array);
    }

    public Header get(final int index) {
        return (Header) this.items.get(index);
    }

    public void removeHeader(final String s) {
        int i = 0;
        while (i < this.items.size()) {
            if (s.equalsIgnoreCase((String) this.items.get(i))) {
                this.items.remove(i);
                this.items.remove(i);
                // After removing a name and its value, the index steps back so the pair that
                // shifted into place is checked too: removing "a" from [A, 1, B, 2] leaves [B, 2]
                // and rechecks index 0.
                i -= 2;
            }
            i += 2;
        }
    }

    public HeaderList(final ArrayList items) {
        this.type = 4;
        this.items = items;
    }
}
