/*
 * Groups small static helpers with one instance method. lookupByKey trims and lower-cases text,
 * then reads it from a shared lazily built map, and countryCode forwards to it. rawQuery hands a
 * query straight to a Room database. computeChecksum runs Adler32 over joined snapshot fields. As
 * a ViewOffsetProvider, an instance reports a view's vertical translation as its offset.
 */
package app.util2;

import app.cloud.CloudCompat;

import app.db.SqlBindable;

import viewoffset.ViewOffsetProvider;

import kotlin.text.StringsKt;




import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.bp_2;





import memories.MemoryCollectionViewModel;



import android.text.TextUtils;



import androidx.room.RoomDatabase;





import java.util.Locale;
import java.util.Map;
import java.util.zip.Adler32;





public abstract class DbCursorUtil implements ViewOffsetProvider
{
	public static final Object lock = new Object();
	public static bp_2 cachedEntry;
	public static volatile String cachedToken;
	public static volatile boolean ready;
	
	
	
	
	// The checksum is computed but not stored.
	public static void computeChecksum(bp_2 snapshot) {
        // Fields join in e, d, a, c, b order; a null String field adds the text "null".
        String source = (String) snapshot.e + (String) snapshot.d + snapshot.a + (String) snapshot.c + (String) snapshot.b;
        if (!TextUtils.isEmpty(source)) {
			Adler32 abc = new Adler32();
			abc.reset();
			// getBytes() uses the platform default charset.
			abc.update(source.getBytes());
			long checksum = abc.getValue();
        }
	}
	
	

    public static String lookupByKey(String detectedLanguage) {
        String s = StringsKt.trim(detectedLanguage).toString();
		Locale locale = Locale.ROOT;
        // Locale.ROOT keeps lower-casing the same on every device locale, so a Turkish default
        // cannot turn "I" into a dotless i.
        String key = s.toLowerCase(locale);
        // Whitespace-only input trims to empty and returns null without reading the map.
        if (key.length() == 0) {
            return null;
        }
        // getValue() builds the shared index on first use; an absent key also yields null.
        return (String) ((Map) MemoryCollectionViewModel.sharedIndexLazy.getValue()).get(key);
    }

    /** The country code for a country name in any language (lookupByKey). */
    public static String countryCode(String name) { return lookupByKey(name); }

    /** The vault's live photos of the real or the decoy vault in one list, newest import first (the Live Photo card's count source). */
    public static app.vault2.AlbumFetchedResults fetchResults(app.vault.VaultRepository repository, boolean fake) { return com.bumptech.glide.AppContext.fetchLivePhotos(repository, fake, null); }




	
	
	public static final Cursor rawQuery(RoomDatabase roomDatabase, androidx.sqlite.db.SupportSQLiteQuery query) {
        return roomDatabase.query(query);
    }
	
	
	
	@Override
	public float getOffset(ViewGroup viewGroup, View view) {
        // A view with no translation reports 0 whatever its layout position.
        return view.getTranslationY();
    }
}
