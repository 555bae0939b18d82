/*
 * Test helpers that drive the vault end to end under Robolectric. installKeyStore registers an
 * in-memory key store and AES key generator under the AndroidKeyStore name, and both share the
 * static KEYS map, so the program can make and later fetch its vault key. resetVault calls
 * installKeyStore, then empties the database and the vault directories. seed imports payload()
 * through the program's own importer on a worker thread. plain, raw, shared and rows read the
 * results back from the vault files and the database. SenderProvider and TestMediaStore are
 * content providers that play a sharing app and the device's media store; they keep their data in
 * static collections that tests fill and inspect.
 */
package testutil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import app.ui.StorageDirs;
import app.vault.crypto.EncryptedFileInputStream;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.database.VaultDatabase;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import org.robolectric.RuntimeEnvironment;

/** The vault's steps: the vault key's store, an empty vault, a sharing app, the vault's files read back. */
public final class VaultSteps {
    private VaultSteps() {}

    /** Keys the "AndroidKeyStore" holds (Robolectric has none): alias -> AES key. */
    static final Map<String, SecretKey> KEYS = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Robolectric has no AndroidKeyStore: an in-memory one under that name, for AppPrefs.getOrCreateVaultKey. */
    public static void installKeyStore() {
        // The early return keeps the first provider and the keys already in KEYS, so resetVault
        // can call this before every test; Security.addProvider would not install a second
        // provider with the same name anyway.
        if (Security.getProvider("AndroidKeyStore") != null) return;
        // The anonymous subclass is needed because Provider's constructors are protected.
        Provider provider = new Provider("AndroidKeyStore", "1", "in-memory stand-in for tests") {};
        // These entries map the JCA service names to the classes below, so a request to this
        // provider for a KeyStore or an AES KeyGenerator builds a Store or a Generator; both read
        // and write KEYS.
        provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
        provider.put("KeyGenerator.AES", Generator.class.getName());
        Security.addProvider(provider);
    }

    /**
     * Every entry lives in the static KEYS map, so all Store instances see the same keys for the
     * whole JVM. Passwords are ignored, and since there are no certificates, the certificate
     * queries answer null or false.
     */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter p) {
            SecretKey key = KEYS.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * The cast accepts only secret keys; any other Key type fails with ClassCastException.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Load and store do nothing because the keys are always in KEYS; KeyStore.load(null) still
         * has to be called, and it only marks the store as ready.
         */
        @Override public void engineStore(java.io.OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }

    /** Takes the KeyGenParameterSpec, makes a 256-bit AES key and stores it under the spec's alias. */
    public static final class Generator extends KeyGeneratorSpi {
        /**
         * engineInit with a spec sets this, and engineGenerateKey files the key under it; with the
         * other engineInit overloads it stays null, and the key goes in under null.
         */
        private String alias;
        @Override protected void engineInit(SecureRandom random) {}
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // Reflection reads the alias, so any spec class with a public no-argument
                // getKeystoreAlias() is accepted; a spec without it, or a failing call, ends as
                // IllegalArgumentException.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        /**
         * The requested key size is ignored; engineGenerateKey always makes 32 bytes.
         */
        @Override protected void engineInit(int keySize, SecureRandom random) {}
        @Override protected SecretKey engineGenerateKey() {
            // 32 random bytes make a 256-bit AES key.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Storing the key here is what lets the program fetch the same key from Store by its
            // alias later.
            KEYS.put(alias, key);
            return key;
        }
    }

    /** An empty vault: no rows, no files, the real vault (not the decoy) open. */
    public static void resetVault() {
        // Installed first, so any vault-key lookup later in the test finds the in-memory store.
        installKeyStore();
        VaultDatabase db = VaultDatabase.getInstance(RuntimeEnvironment.getApplication());
        // clearAllTables runs on a thread of its own, and join waits for it to finish, because
        // Room refuses this call on the main thread, which Robolectric tests run on.
        Thread clear = new Thread(db::clearAllTables);
        clear.start();
        try {
            clear.join();
        } catch (InterruptedException e) {
            // An interrupted wait fails the test rather than go on with a half-cleared database.
            throw new AssertionError(e);
        }
        // mkdirs makes sure each directory exists for the test. Only plain files are removed:
        // File.delete does not remove a directory that still has contents.
        for (File dir : new File[]{StorageDirs.vaultRoot, StorageDirs.thumbnailDir, StorageDirs.liveDir}) {
            dir.mkdirs();
            File[] files = dir.listFiles();
            if (files != null) for (File f : files) f.delete();
        }
        PVApplication.flag = false;
    }

    /** The export wrote the asset's decrypted bytes into the gallery's Pictures under its name, and it stays in the vault. */
    public static void assertExported(app.vault2.VaultAsset asset) throws IOException {
        // Only the first row in ROWS is checked, so the export must be the first insert the media
        // store holds; index 1 is the copy of the inserted ContentValues.
        android.content.ContentValues values = (android.content.ContentValues) TestMediaStore.ROWS.get(0)[1];
        org.junit.Assert.assertEquals(asset.fileName, values.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME));
        org.junit.Assert.assertEquals("Pictures", values.getAsString(android.provider.MediaStore.MediaColumns.RELATIVE_PATH));
        // The row's backing file holds what the export wrote, and payload() is exactly the bytes
        // that seed() imports.
        org.junit.Assert.assertArrayEquals(payload(), TestMediaStore.bytes(TestMediaStore.ROWS.get(0)));
        // Exactly one asset with no deletedDate is left, so the export neither deleted the asset
        // nor duplicated it.
        org.junit.Assert.assertEquals(1, rows("SELECT id FROM VaultAsset WHERE deletedDate IS NULL").size());
    }

    /** A real 64x48 JPEG padded with seeded-random bytes after its end to 300 KiB: three of the vault file's 128 KiB sections. */
    public static byte[] payload() {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            // Pixel i goes to x = i % 64 and y = i / 64, with colour i * 2654435 masked to 24
            // bits; for example, pixel 1 gets 0x2880E3. Every call therefore draws the same image.
            for (int i = 0; i < 64 * 48; i++) image.setRGB(i % 64, i / 64, i * 2654435 & 0xFFFFFF);
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "jpg", jpeg);
            // The buffer is filled with Random(42) bytes first and the JPEG is copied over its
            // start, so every call gives the same 307200 bytes: two full 131072-byte sections plus
            // 45056 in a third.
            byte[] bytes = new byte[300 * 1024];
            new Random(42).nextBytes(bytes);
            System.arraycopy(jpeg.toByteArray(), 0, bytes, 0, jpeg.size());
            return bytes;
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream does not fail, so any IOException from ImageIO
            // becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** An asset imported through the program's own import: album (made if new) and file, with this note. */
    public static app.vault2.VaultAsset seed(String album, String fileName, String note, boolean fake) throws Exception {
        // The import runs on a new thread, and get() blocks for its result, so it stays off the
        // test's main thread; an exception thrown inside arrives wrapped in ExecutionException.
        java.util.concurrent.FutureTask<app.vault2.VaultAsset> task = new java.util.concurrent.FutureTask<>(() -> seedHere(album, fileName, note, fake));
        new Thread(task).start();
        return task.get();
    }

    private static app.vault2.VaultAsset seedHere(String album, String fileName, String note, boolean fake) throws IOException {
        app.vault2.VaultAlbum target;
        try {
            // createAlbum is tried first. Any exception is taken to mean the album already exists,
            // and findAlbum then looks it up by name with the same fake flag.
            target = app.vault.VaultBloc.createAlbum(app.vault.VaultBloc.INSTANCE, album, fake, null);
        } catch (Exception exists) {
            target = app.vault.VaultBloc.findAlbum(album, null, fake);
        }
        // Each call writes a fresh temp file holding the payload, so every seeded asset has
        // identical content.
        File tmp = File.createTempFile("seed", ".jpg");
        Files.write(tmp.toPath(), payload());
        return app.vault.VaultBloc.createAsset(app.vault.VaultBloc.INSTANCE, tmp, target, null, fileName, new Date(),
                null, null, null, null, null, null, null, null, note, null, null, 0);
    }

    /** A returning user (real code 1234, fake 5678, the calculator lock) past the lock: the album list; the fake code opens the decoy vault. */
    public static app.ui.MainActivity unlocked(String code) {
        // commit() writes the fake code synchronously, so it is stored before the app launches.
        app.prefs.AppPrefs.preferences.edit().putString("fake_passcode", "5678").commit();
        AppStart.returningUser("1234", "Calculator");
        app.ui.MainActivity activity = AppStart.launch();
        // The code is typed on the calculator followed by "%", for example "1234%". The method
        // returns only after the album list fragment has appeared.
        AppStart.typeCalculator(activity, code + "%");
        AppStart.waitFor(() -> AppStart.fragment(activity, app.albumlist.AlbumListFragment.class) != null);
        return activity;
    }

    /** From the album list: the search, this text searched, select mode on and the item showing this label selected. */
    public static app.vault.ui.PhotoSearchFragment searchAndSelect(app.ui.MainActivity activity, String text, String label) {
        AppStart.fragment(activity, app.albumlist.AlbumListFragment.class).requireView().findViewById(cn.evnemex.pv.R.id.toolbar_right_button1).performClick();
        AppStart.waitFor(() -> AppStart.fragment(activity, app.vault.ui.PhotoSearchFragment.class) != null);
        app.vault.ui.PhotoSearchFragment search = AppStart.fragment(activity, app.vault.ui.PhotoSearchFragment.class);
        android.widget.EditText field = editor(search.getSearchField());
        field.setText(text);
        // Firing the search action on the field runs the search with no soft keyboard involved.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Fixed 300 ms idles are used here instead of waitFor: first the results and then select
        // mode get time to settle before the next tap.
        AppStart.idle(300);
        search.requireView().findViewById(cn.evnemex.pv.R.id.toolbar_right_button1).performClick();
        AppStart.idle(300);
        AppStart.tapText(activity, label);
        return search;
    }

    /** In the shown album picker: taps the album (it opens in the picker), then the opened page's title button that picks it. */
    public static void pickAlbum(androidx.fragment.app.FragmentActivity activity, String album, String title) {
        renralix.RenraLixFragment list = AlbumSteps.shown(activity, renralix.RenraLixFragment.class);
        AppStart.waitFor(() -> AppStart.text(list.requireView(), album) != null);
        AlbumSteps.tapIn(list, album);
        // Waits until a different picker is on top and resumed, meaning the tapped album has
        // opened as a new page; tapping the title before then would hit the list.
        AppStart.waitFor(() -> topPicker(activity) != list && topPicker(activity).isResumed());
        AppStart.idle(300);
        AlbumSteps.tapIn(topPicker(activity), title);
    }

    /**
     * Returns the last RenraLixFragment in getFragments(), or null when there is none; pickAlbum
     * treats it as the page on top.
     */
    static renralix.RenraLixFragment topPicker(androidx.fragment.app.FragmentActivity activity) {
        renralix.RenraLixFragment last = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof renralix.RenraLixFragment) last = (renralix.RenraLixFragment) f;
        return last;
    }

    /** AppStart.waitFor with 30 s (a loaded machine: the first encryption or export of a process). */
    public static void waitLong(java.util.function.BooleanSupplier condition) {
        // Calls AppStart.waitFor up to three times in a row. A timeout on the first two is
        // swallowed and the third one is rethrown, so the limit is three times waitFor's own.
        for (int i = 0; ; i++) {
            try {
                AppStart.waitFor(condition);
                return;
            } catch (AssertionError timedOut) {
                if (i == 2) throw timedOut;
            }
        }
    }

    /** The text field inside a view (the search field's editor). */
    public static android.widget.EditText editor(android.view.View root) {
        // Searches depth first, children in order: the first EditText found is returned, and null
        // when the tree has none.
        if (root instanceof android.widget.EditText) return (android.widget.EditText) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.EditText found = editor(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A vault file's plain bytes, read back through the program's decrypting stream. */
    public static byte[] plain(String fileName) throws IOException {
        try (InputStream in = new EncryptedFileInputStream(new File(StorageDirs.vaultRoot, fileName))) {
            // readAllBytes gathers every decrypted section; a seeded payload, for example, comes
            // back as all 307200 bytes.
            return in.readAllBytes();
        }
    }

    /** A vault file's bytes as the provider shares them (content://.../vault/<name>): the host's pipe is a file, so this reads on until the provider's writer thread has written them all. */
    public static byte[] shared(Uri uri) throws IOException {
        // The expected length comes from decrypting the vault file directly, and the provider's
        // stream is read until it reaches that count.
        int length = plain(uri.getLastPathSegment()).length;
        try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            java.io.ByteArrayOutputStream got = new java.io.ByteArrayOutputStream();
            // readAllBytes can stop at the current end of the file while the writer thread is
            // still writing. The loop therefore reads again after each 20 ms idle until the length
            // is reached or 10 s pass; on timeout the shorter array is returned, and the test's
            // comparison fails.
            for (long end = System.currentTimeMillis() + 10_000; got.size() < length && System.currentTimeMillis() < end; AppStart.idle(20)) {
                got.write(in.readAllBytes());
            }
            return got.toByteArray();
        }
    }

    /** A vault file's raw bytes as stored. */
    public static byte[] raw(String fileName) throws IOException {
        return Files.readAllBytes(new File(StorageDirs.vaultRoot, fileName).toPath());
    }

    /** Rows of a query on the vault database, each as column -> value. */
    public static java.util.List<Map<String, Object>> rows(String sql, Object... args) {
        java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
        // Each row is a fresh LinkedHashMap, so columns keep the query's order. Integers become
        // Long, floats Double and NULL null, and anything else goes through getString; an id
        // column, for example, gives a Long.
        try (Cursor c = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (c.moveToNext()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    int type = c.getType(i);
                    row.put(c.getColumnName(i), type == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i)
                            : type == Cursor.FIELD_TYPE_FLOAT ? (Object) c.getDouble(i) : type == Cursor.FIELD_TYPE_NULL ? null : c.getString(i));
                }
                out.add(row);
            }
        }
        return out;
    }

    /** The app that shares into the vault: content://test.sender/<name>, one entry per test (name, MIME type, bytes). */
    public static final class SenderProvider extends ContentProvider {
        /**
         * Keyed by the last path segment, so a second put with the same name replaces the entry;
         * nothing in this class removes entries.
         */
        public static final Map<String, Object[]> ENTRIES = Collections.synchronizedMap(new LinkedHashMap<>());

        public static Uri put(String name, String mime, byte[] bytes) {
            ENTRIES.put(name, new Object[]{mime, bytes});
            // The URI's last segment is the name that getType, query and openFile look up.
            return Uri.parse("content://test.sender/" + name);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) {
            Object[] entry = ENTRIES.get(uri.getLastPathSegment());
            return entry == null ? null : (String) entry[0];
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Object[] entry = ENTRIES.get(uri.getLastPathSegment());
            // An unknown name gives a null cursor. A known name gives one row with the name and
            // the byte count, the OpenableColumns a receiving app reads for display name and size.
            if (entry == null) return null;
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), ((byte[]) entry[1]).length});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            Object[] entry = ENTRIES.get(uri.getLastPathSegment());
            if (entry == null) throw new FileNotFoundException(uri.toString());
            try {
                // Each open writes the bytes to a new temp file, with the name as its suffix, and
                // hands out a read-only descriptor on it.
                File file = File.createTempFile("sender", uri.getLastPathSegment());
                Files.write(file.toPath(), (byte[]) entry[1]);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // An IO failure is reported as FileNotFoundException, the only checked exception
                // openFile may throw.
                throw new FileNotFoundException(e.toString());
            }
        }
        /**
         * The sender is read-only: insert, delete and update change nothing and report nothing
         * done.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The device's shared media (authority "media"): inserted rows keep their values and the bytes written to them; refuseInserts makes insert answer null. */
    public static final class TestMediaStore extends ContentProvider {
        /**
         * Each row is {uri, copied ContentValues, backing temp File}; assertExported reads index
         * 1, and bytes() reads index 2.
         */
        public static final java.util.List<Object[]> ROWS = Collections.synchronizedList(new java.util.ArrayList<>());
        /**
         * volatile, so a value the test sets is seen by insert on whatever thread calls it.
         */
        public static volatile boolean refuseInserts;

        /** The bytes written to a row. */
        public static byte[] bytes(Object[] row) throws IOException {
            return Files.readAllBytes(((File) row[2]).toPath());
        }

        private Object[] row(Uri uri) {
            // Matches by Uri equality, and the first hit wins. When nothing matches it returns
            // null, which openFile turns into FileNotFoundException and delete into 0.
            for (Object[] row : ROWS) if (row[0].equals(uri)) return row;
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /** The gallery's own items (external/file): column -> value, and "file" -> the bytes' File; served as images|video/media/<_id>. */
        public static final java.util.List<Map<String, Object>> GALLERY = Collections.synchronizedList(new java.util.ArrayList<>());

        /** An image in the gallery's "Camera" bucket with these bytes, taken at this time. */
        public static void addImage(String name, byte[] bytes, long takenMillis) throws IOException {
            File file = File.createTempFile("gallery", name);
            Files.write(file.toPath(), bytes);
            Map<String, Object> row = new LinkedHashMap<>();
            // The _id is the list size plus one, so the first image has id 1 and is served at a
            // path ending in /media/1.
            row.put("_id", (long) GALLERY.size() + 1);
            row.put("media_type", 1);
            // Every image is in bucket "77", the value that query's bucket_id=? filter compares
            // against.
            row.put("bucket_id", "77");
            row.put("bucket_display_name", "Camera");
            row.put("mime_type", "image/jpeg");
            // date_modified and date_added are in seconds and datetaken in milliseconds; for
            // example, 90500 ms gives 90 s.
            row.put("date_modified", takenMillis / 1000);
            row.put("date_added", takenMillis / 1000);
            row.put("datetaken", takenMillis);
            row.put("orientation", 0);
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            row.put("_size", (long) bytes.length);
            // "file" is not a MediaStore column. openFile and bytes-checking tests use it to reach
            // the image's bytes, and query returns it only if it is asked for by name.
            row.put("file", file);
            GALLERY.add(row);
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A null projection gives only _id. Each requested column is filled from the row's
            // map, and is null where the row has no such key.
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
            // Only paths ending in /file see the gallery; any other query returns an empty cursor
            // with the requested columns.
            if (!uri.getPath().endsWith("/file")) return cursor;
            for (Map<String, Object> row : GALLERY) {
                // The bucket filter applies only when "bucket_id=?" appears in the selection, and
                // it compares against the last argument; other clauses are not evaluated. For
                // example, "media_type=? AND bucket_id=?" with {"1","77"} keeps every Camera
                // image.
                if (selection != null && selection.contains("bucket_id=?") && !row.get("bucket_id").equals(args[args.length - 1])) continue;
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) values[i] = row.get(cursor.getColumnName(i));
                cursor.addRow(values);
            }
            return cursor;
        }
        /** MediaStore.createDeleteRequest: the system's "allow deleting?" screen, as a PendingIntent the app starts for its result. */
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // Every method and argument gets the same answer: a PendingIntent for the action
            // test.media.DELETE_REQUEST, which a test can intercept.
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable("result", android.app.PendingIntent.getActivity(getContext(), 0, new android.content.Intent("test.media.DELETE_REQUEST"), android.app.PendingIntent.FLAG_IMMUTABLE));
            return out;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // A refused insert records nothing, so ROWS holds only accepted inserts.
            if (refuseInserts) return null;
            try {
                // The row URI appends ROWS.size() + 1 to the insert URI, so the first insert on U
                // returns U/1.
                Uri row = Uri.withAppendedPath(uri, String.valueOf(ROWS.size() + 1));
                // The values are copied, so later changes by the caller do not alter what tests
                // inspect. The empty temp file receives whatever is written through openFile.
                ROWS.add(new Object[]{row, new ContentValues(values), File.createTempFile("media", ".bin")});
                return row;
            } catch (IOException e) {
                // An IO failure looks the same to the caller as a refused insert: null.
                return null;
            }
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Gallery items are checked first, by a path ending in /media/<_id>, and are opened
            // read-only whatever the mode. Only after that are inserted rows looked up by exact
            // URI and opened in the requested mode, such as "w".
            for (Map<String, Object> item : GALLERY) {
                if (uri.getPath().endsWith("/media/" + item.get("_id"))) return ParcelFileDescriptor.open((File) item.get("file"), ParcelFileDescriptor.MODE_READ_ONLY);
            }
            Object[] row = row(uri);
            if (row == null) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open((File) row[2], ParcelFileDescriptor.parseMode(mode));
        }
        @Override public int delete(Uri uri, String selection, String[] args) {
            // Removes the gallery items that match the URI, or a selection of exactly "_id=<id>",
            // and answers 1 however many were removed. Otherwise it removes the inserted row with
            // that URI.
            if (GALLERY.removeIf(item -> uri.getPath().endsWith("/media/" + item.get("_id")) || ("_id=" + item.get("_id")).equals(selection))) return 1;
            return ROWS.remove(row(uri)) ? 1 : 0;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
