/*
 * Bundles several unrelated roles behind one object, and its untyped target field decides which
 * role works: album and asset queries and writes against the vault's Room DAO, a small HTTP server
 * with routes, forwarding of adapter range notifications, and completion handling for OkHttp
 * calls. Each method casts target to the type its role needs, so a holder should only be used
 * through the methods that match what it was built with. A cast to another type fails at run time.
 * The server methods share state through target: startServer fills it, addHandler adds routes to
 * it, and stopServer clears it. The OkHttp callbacks branch on kind: 10 is handled as a price
 * request and every other value as a file-send request.
 */
package app.vault2;


import android.database.Cursor;

import cn.evnemex.pv.PVApplication;

import com.google.android.gms.internal.ads.RawQueryBuilder;
import com.google.android.gms.internal.ads.m61;
import com.google.android.gms.internal.measurement.t_2;

import java.io.IOException;
import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ui3.CommonUtilKt;




import collection.adapter.AdapterBase;

import app.analytics.BundleCallback;

public final class RepositoryHolder implements collection.adapter.AdapterDataObserver, okhttp3.Callback {
    /**
     * Fixed at construction and read only by onFailure and onResponse, which take the price branch
     * for 10 and the send branch for anything else.
     */
    public final int kind;
    /**
     * Mutable and untyped: each method casts it to the DAO, server, adapter or manager it expects.
     * Only startServer and stopServer replace it; the other methods only read it.
     */
    public Object target;

    /**
     * Nothing is checked here, so a target of the wrong type only fails later, when a method casts
     * it.
     */
    public RepositoryHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The web server last started (startServer keeps it; stopServer leaves it for clean-up). */
    public Object routingServer;

    /**
     * All four aliases delegate to toSortKey and return the same result for the same option.
     */
    public static SqlIdentifier sortColumnFor(app.sortoptions.FileSortOrder sortOption) { return toSortKey(sortOption); }
    public static SqlIdentifier sortToIdentifier(app.sortoptions.FileSortOrder sortOption) { return toSortKey(sortOption); }
    public static SqlIdentifier toSortDescriptor(app.sortoptions.FileSortOrder sortOption) { return toSortKey(sortOption); }
    public static SqlIdentifier sortIdentifier(app.sortoptions.FileSortOrder sortOption) { return toSortKey(sortOption); }

    /**
     * start, stop and addRoute behave exactly like startServer, stopServer and addHandler.
     */
    public void start(int port, kotlin.jvm.functions.Function3 callback) { startServer(port, callback); }
    public void stop() { stopServer(); }
    public void addRoute(app.server.Route route) { addHandler(route); }
    /**
     * The web server under the Nearby Drop channel's names (GarviToFragment): serve on the port
     * (send), the callback hears the address, port and failure as startServer's does; close stops it.
     */
    public void send(int port, kotlin.jvm.functions.Function3 callback) {
        startServer(port, callback);
    }
    public void close() { stopServer(); }

    /** The web server's holder (ZalteRelServer: kind 18, no server started yet). */
    public RepositoryHolder(int kind, boolean started) {
        // target keeps its default of null, so the first startServer call builds and starts a new
        // server instead of reporting one as already running.
        this.kind = kind;
    }

    /**
     * Maps each file sort option to a column and a direction. ascending starts true, so only the
     * DESC branches clear it. For example, FILE_SIZE_DESC gives SqlIdentifier("fileSize", false)
     * and CUSTOM_ORDER gives ("customizedOrder", true). A null option is rejected by the parameter
     * check before any comparison.
     */
    public static SqlIdentifier toSortKey(app.sortoptions.FileSortOrder sortOption) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortOption, "sortOption");
        boolean ascending = true;
        String column;
        if (sortOption.equals(app.sortoptions.FileSortOrder.FILE_NAME_ASC)) {
            column = "fileName";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.FILE_NAME_DESC)) {
            column = "fileName";
            ascending = false;
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.IMPORT_DATE_ASC)) {
            column = "importDate";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.IMPORT_DATE_DESC)) {
            column = "importDate";
            ascending = false;
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.CREATE_DATE_ASC)) {
            column = "createDate";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.CREATE_DATE_DESC)) {
            column = "createDate";
            ascending = false;
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.CUSTOM_ORDER)) {
            column = "customizedOrder";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.CUSTOM_ORDER_DESC)) {
            column = "customizedOrder";
            ascending = false;
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.FILE_SIZE_ASC)) {
            column = "fileSize";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.FILE_SIZE_DESC)) {
            column = "fileSize";
            ascending = false;
        } else {
            // Fallback for any option not matched above: newest import first, the same as
            // IMPORT_DATE_DESC.
            ascending = false;
            column = "importDate";
        }
        return new SqlIdentifier(column, ascending);
    }

    /**
     * Routes go onto whichever server target holds at call time, so they must be added after
     * startServer. Before it, or after stopServer, target is null and the route is dropped with
     * only an error log. If target holds a DAO or adapter, the cast fails.
     */
    public void addHandler(app.server.Route route) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(route, "handler");
        String uriPattern = route.uriPattern;
        t_2.z(3, "PVWebServerNanoHTTPD", "addHandler " + route.method + ", " + uriPattern);
        app.server.RoutingServer nanoServer = (app.server.RoutingServer) this.target;
        if (nanoServer != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(nanoServer);
            nanoServer.handlers.add(route);
        } else {
            t_2.z(6, "PVWebServerNanoHTTPD", "addHandler, nanoHTTPD is null");
        }
    }

    /**
     * Builds a WHERE clause for albums that are not deleted, either under parentAlbum or at top
     * level when it is null. The clause optionally narrows by the fake flag, by excluded names and
     * ids, and by a keyword. It then attaches the sort for the given style and loads the results.
     */
    public QueryResults queryAlbums(app.sortoptions.TitleStyle sortOption, String keyWord, List excludedNames, Set excludedIds, VaultAlbum parentAlbum, boolean fake, boolean includeFake) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortOption, "sortOption");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyWord, "keyWord");
        VaultDao dao = (VaultDao) this.target;
        dao.getClass();
        RawQueryBuilder query = new RawQueryBuilder("VaultAlbum", null);
        // A null name list is treated as empty, so the loop below adds no clauses.
        if (excludedNames == null) {
            excludedNames = kotlin.collections.EmptyList.INSTANCE;
        }
        String parentClause = "parentAlbumId = ?";
        String selection;
        // Unless includeFake is set, only albums whose fake column equals the flag are kept; with
        // includeFake, both kinds come back. Example: fake=true with no parent gives "(fake == 1
        // AND deletedDate is NULL and parentAlbumId is NULL)".
        if (!includeFake) {
            selection = "(fake == " + (fake ? 1 : 0) + " AND deletedDate is NULL and "
                    + (parentAlbum == null ? "parentAlbumId is NULL" : parentClause) + ")";
        } else {
            selection = "deletedDate is NULL and ".concat(parentAlbum == null ? "parentAlbumId is NULL" : parentClause);
        }
        for (String name : (List<String>) excludedNames) {
            // Quotes are doubled so the name stays inside the SQL string literal
            selection = t_2.l(selection, " AND (name != '", String.valueOf(name).replace("'", "''"), "')");
        }
        // Arguments must follow the order of the ? placeholders in selection. The parent id comes
        // first because its clause opens the string, then the keyword, then each excluded id. The
        // name clauses carry no placeholder.
        ArrayList args = new ArrayList<>();
        if (parentAlbum != null) {
            args.add(Long.valueOf(parentAlbum.albumId));
        }
        // An empty keyword adds no filter. Otherwise both the name and the keyword are lowered and
        // the keyword is wrapped in %, so "Trip" becomes "%trip%" and matches a name such as
        // "Summer TRIP".
        if (!keyWord.equals("")) {
            selection = kotlin.jvm.internal.Intrinsics.stringPlus(selection, " AND LOWER(name) LIKE ?");
            String lowerKeyWord = keyWord.toLowerCase(Locale.ROOT);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerKeyWord, "toLowerCase(...)");
            args.add("%" + lowerKeyWord + "%");
        }
        // Each excluded id appends its own clause and its own argument; a null set appends
        // neither.
        if (excludedIds != null) {
            for (Number number : (Set<Number>) excludedIds) {
                long excludedId = number.longValue();
                selection = kotlin.jvm.internal.Intrinsics.stringPlus(selection, " AND (id != ?)");
                args.add(Long.valueOf(excludedId));
            }
        }
        // Both branches hand over an Object array, which is empty when no clause used a
        // placeholder.
        if (args.size() > 0) {
            Object[] argArray = args.toArray(new Object[0]);
            query.l(new report.DataReportClient(selection, Arrays.copyOf(argArray, argArray.length)));
        } else {
            query.l(new report.DataReportClient(selection, new Object[0]));
        }
        // Every branch sorts by fake ascending first, so with includeFake the non-fake albums (0)
        // come before fake ones (1). A style not listed here leaves the order unset.
        if (sortOption.equals(app.sortoptions.TitleStyle.CUSTOM_ORDER)) {
            query.m(kotlin.collections.ArraysKt.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("order", true)}));
        } else if (sortOption.equals(app.sortoptions.TitleStyle.NAME_ASC)) {
            query.m(kotlin.collections.ArraysKt.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("name", true)}));
        } else if (sortOption.equals(app.sortoptions.TitleStyle.NAME_DESC)) {
            query.m(kotlin.collections.ArraysKt.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("name", false)}));
        } else if (sortOption.equals(app.sortoptions.TitleStyle.CREATE_DATE_ASC)) {
            query.m(kotlin.collections.ArraysKt.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("createDate", true)}));
        } else if (sortOption.equals(app.sortoptions.TitleStyle.CREATE_DATE_DESC)) {
            query.m(kotlin.collections.ArraysKt.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("createDate", false)}));
        }
        QueryResults results = new QueryResults(VaultAlbum.class, query, dao, null);
        results.load();
        return results;
    }

    /**
     * Returns the first non-deleted asset with exactly this file name, or null when none matches;
     * LIMIT 1 keeps at most one row. Column positions are looked up by name before any row is
     * read.
     */
    public VaultAsset findAssetByFileName(String fileName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileName, "fileName");
        androidx.room.RoomDatabase database = ((VaultDaoImpl) (VaultDao) this.target).database;
        // acquire's second argument, 1, is the number of ? arguments, matching the single
        // bindString below. release in the finally block returns the statement to Room's pool.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM VaultAsset WHERE deletedDate is NULL AND fileName = ? LIMIT 1", 1);
        statement.bindString(1, fileName);
        // Room's check, made before the blocking query, that the call is not running inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = app.util2.DbCursorUtil.rawQuery(database, statement);
        VaultAsset asset;
        try {
            int albumIdIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "albumId");
            int fileNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "fileName");
            int mimeTypeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "mimeType");
            int thumbnailNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "thumbnailName");
            int previewNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "previewName");
            int importDateIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "importDate");
            int createDateIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "createDate");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "id");
            int md5Index = androidx.room.util.CursorUtil.getColumnIndex(cursor, "md5");
            int durationIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "duration");
            int locationNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "locationName");
            int longitudeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "longitude");
            int latitudeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "latitude");
            int customizedOrderIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "customizedOrder");
            int orientationIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "orientation");
            int widthIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "width");
            int heightIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "height");
            int liveNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "liveName");
            int deletedDateIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "deletedDate");
            int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "cloudId");
            int ossETagIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "ossETag");
            int ossDirtyIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "ossDirty");
            int dirtyIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "dirty");
            int updateDateIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "updateDate");
            int ossDownloadFinishedIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "isOssDownloadFinished");
            int cloudUserIdIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "cloudUserId");
            int tagAlbum1Index = androidx.room.util.CursorUtil.getColumnIndex(cursor, "tagAlbum1");
            int tagAlbum2Index = androidx.room.util.CursorUtil.getColumnIndex(cursor, "tagAlbum2");
            int tagAlbum3Index = androidx.room.util.CursorUtil.getColumnIndex(cursor, "tagAlbum3");
            int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "fileSize");
            int noteIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "note");
            int editTimeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "editTime");
            int videoThumbTimeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "videoThumbTime");
            int geoHashIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "geoHash");
            int featureDataIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "featureDataForSimilar");
            int decryptConfirmedIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "decryptConfirmed");
            int livePlayStartTimeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "livePlayStartTime");
            int livePlayDurationIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "livePlayDuration");
            int imageInLiveTimeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "imageInLiveTime");
            // Stays null when the cursor has no row, which becomes the method's null result.
            asset = null;
            if (cursor.moveToFirst()) {
                // Columns read without an isNull check are taken as plain numbers. Integer flags
                // further down become true for any nonzero value.
                long albumId = cursor.getLong(albumIdIndex);
                String assetFileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                String mimeType = cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex);
                String thumbnailName = cursor.isNull(thumbnailNameIndex) ? null : cursor.getString(thumbnailNameIndex);
                String previewName = cursor.isNull(previewNameIndex) ? null : cursor.getString(previewNameIndex);
                // Date columns stay null when the column is NULL; otherwise the stored long goes
                // through AlbumConverters.toDate.
                Date importDate = converters.AlbumConverters.toDate(cursor.isNull(importDateIndex) ? null : Long.valueOf(cursor.getLong(importDateIndex)));
                Date createDate = converters.AlbumConverters.toDate(cursor.isNull(createDateIndex) ? null : Long.valueOf(cursor.getLong(createDateIndex)));
                asset = new VaultAsset(albumId, assetFileName, mimeType, thumbnailName, previewName, importDate, createDate);
                asset.sizeBytes = cursor.getLong(idIndex);
                asset.description = cursor.isNull(md5Index) ? null : cursor.getString(md5Index);
                asset.durationMs = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
                asset.checksum = cursor.isNull(locationNameIndex) ? null : cursor.getString(locationNameIndex);
                asset.longitude = cursor.isNull(longitudeIndex) ? null : Double.valueOf(cursor.getDouble(longitudeIndex));
                asset.latitude = cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex));
                asset.mediaType = cursor.getInt(customizedOrderIndex);
                asset.rotation = cursor.getInt(orientationIndex);
                asset.width = cursor.isNull(widthIndex) ? null : Integer.valueOf(cursor.getInt(widthIndex));
                asset.height = cursor.isNull(heightIndex) ? null : Integer.valueOf(cursor.getInt(heightIndex));
                asset.caption = cursor.isNull(liveNameIndex) ? null : cursor.getString(liveNameIndex);
                asset.takenDate = converters.AlbumConverters.toDate(cursor.isNull(deletedDateIndex) ? null : Long.valueOf(cursor.getLong(deletedDateIndex)));
                asset.ownerId = cursor.isNull(cloudIdIndex) ? null : Long.valueOf(cursor.getLong(cloudIdIndex));
                asset.notes = cursor.isNull(ossETagIndex) ? null : cursor.getString(ossETagIndex);
                asset.selected = cursor.getInt(ossDirtyIndex) != 0;
                asset.hidden = cursor.getInt(dirtyIndex) != 0;
                asset.modifyDate = converters.AlbumConverters.toDate(cursor.isNull(updateDateIndex) ? null : Long.valueOf(cursor.getLong(updateDateIndex)));
                asset.initialized = cursor.getInt(ossDownloadFinishedIndex) != 0;
                asset.albumRefId = cursor.isNull(cloudUserIdIndex) ? null : Long.valueOf(cursor.getLong(cloudUserIdIndex));
                asset.relatedId1 = cursor.isNull(tagAlbum1Index) ? null : Long.valueOf(cursor.getLong(tagAlbum1Index));
                asset.relatedId2 = cursor.isNull(tagAlbum2Index) ? null : Long.valueOf(cursor.getLong(tagAlbum2Index));
                asset.relatedId3 = cursor.isNull(tagAlbum3Index) ? null : Long.valueOf(cursor.getLong(tagAlbum3Index));
                asset.extraId = cursor.isNull(fileSizeIndex) ? null : Long.valueOf(cursor.getLong(fileSizeIndex));
                asset.setSourceText(cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex));
                asset.addedDate = converters.AlbumConverters.toDate(cursor.isNull(editTimeIndex) ? null : Long.valueOf(cursor.getLong(editTimeIndex)));
                asset.durationMillis = cursor.isNull(videoThumbTimeIndex) ? null : Long.valueOf(cursor.getLong(videoThumbTimeIndex));
                asset.locationName = cursor.isNull(geoHashIndex) ? null : cursor.getString(geoHashIndex);
                asset.hashBytes = cursor.isNull(featureDataIndex) ? null : cursor.getBlob(featureDataIndex);
                asset.visible = cursor.getInt(decryptConfirmedIndex) != 0;
                asset.fileSize = cursor.isNull(livePlayStartTimeIndex) ? null : Integer.valueOf(cursor.getInt(livePlayStartTimeIndex));
                asset.codec = cursor.isNull(livePlayDurationIndex) ? null : Integer.valueOf(cursor.getInt(livePlayDurationIndex));
                asset.bitrate = cursor.isNull(imageInLiveTimeIndex) ? null : Integer.valueOf(cursor.getInt(imageInLiveTimeIndex));
            }
        } finally {
            // The cursor and statement are released even when reading a column throws, and an
            // exception still propagates after clean-up.
            cursor.close();
            statement.release();
        }
        return asset;
    }

    /**
     * Inserts through the DAO and reads the stored row back by the value the insert returns, so
     * the caller gets the row as saved. Any failure is logged under "VaultRepo" and rethrown
     * unchanged.
     */
    public VaultAsset upsertAsset(VaultAsset asset) {
        VaultDao dao = (VaultDao) this.target;
        try {
            return dao.findAlbumById(dao.insertAlbum(asset));
        } catch (Throwable e) {
            t_2.z(6, "VaultRepo", String.valueOf(e));
            throw e;
        }
    }

    /**
     * Calls callback exactly once on every path: with (ip, port, null) on success, or with (null,
     * 0, error) on failure. A local IPv4 address to advertise is required; without one, no server
     * is created.
     */
    public void startServer(int port, kotlin.jvm.functions.Function3 callback) {
        Integer noPort = 0;
        logging.AppLogger.debug("PVWebServerNanoHTTPD", "startServer");
        PVApplication application = PVApplication.instance;
        Inet4Address localAddress = CommonUtilKt.getLocalNetworkAddress(com.bumptech.glide.AppContext.get());
        String localIp = null;
        if (localAddress != null) {
            localIp = localAddress.getHostAddress();
        }
        logging.AppLogger.debug("PVWebServer", "localIp=" + localIp);
        // A null IP skips all server work and falls through to the final failure callback.
        if (localIp != null) {
            app.server.RoutingServer nanoHTTPD = (app.server.RoutingServer) this.target;
            // A server already held is reused: its current port is reported and the requested port
            // is ignored, so calling start again with another port does not move it.
            if (nanoHTTPD != null) {
                int runningPort = nanoHTTPD.getListeningPort();
                logging.AppLogger.debug("PVWebServerNanoHTTPD", "startServer already on port " + runningPort);
                callback.invoke(localIp, runningPort, null);
                return;
            }
            logging.AppLogger.debug("PVWebServerNanoHTTPD", "startServer try");
            app.server.RoutingServer server = new app.server.RoutingServer(port);
            // Stored before start so that addHandler and stopServer work on the new server.
            this.target = server;
            this.routingServer = server;
            try {
                server.start();
                logging.AppLogger.debug("PVWebServerNanoHTTPD",
                        "startServer listening on wildcard address 0.0.0.0, port=" + port + ", advertisedIp=" + localIp);
                callback.invoke(localIp, port, null);
                return;
            } catch (Exception e) {
                String message = "start failed, port = " + port + ", e = " + e.getMessage();
                logging.AppLogger.forTag("PVWebServerNanoHTTPD").build().log(6, message);
                // Retry once on half the requested port
                int fallbackPort = port / 2;
                // Example: a request for 8080 retries on 4040. Integer division rounds down, so
                // 8081 also gives 4040.
                app.server.RoutingServer server2 = new app.server.RoutingServer(fallbackPort);
                this.target = server2;
                this.routingServer = server2;
                try {
                    server2.start();
                    logging.AppLogger.debug("PVWebServerNanoHTTPD",
                            "startServer listening on wildcard address 0.0.0.0, port=" + fallbackPort + ", advertisedIp="
                            + localIp);
                    callback.invoke(localIp, fallbackPort, null);
                } catch (Exception e2) {
                    String message2 = "start2 failed, port = " + fallbackPort + ", e = " + e2.getMessage();
                    logging.AppLogger.forTag("PVWebServerNanoHTTPD").build().log(6, message2);
                    // stopServer stops the second server and clears target, so a later startServer
                    // builds a new one instead of reporting this failed one as running.
                    // routingServer still refers to it.
                    this.stopServer();
                    callback.invoke(null, noPort, e2);
                }
                return;
            }
        }
        // Reached only when no local IPv4 address was found.
        callback.invoke(null, noPort, new Exception("Failed to get local ip"));
    }

    /**
     * Can be called repeatedly: with target already null it only logs. Afterwards target is null,
     * so addHandler drops routes and the next startServer starts a fresh server. routingServer is
     * not cleared here.
     */
    public void stopServer() {
        logging.AppLogger.debug("PVWebServerNanoHTTPD", "stopServer");
        app.server.RoutingServer nanoHTTPD = (app.server.RoutingServer) this.target;
        if (nanoHTTPD != null) {
            nanoHTTPD.stop();
        }
        this.target = null;
    }

    public void saveAlbum(VaultAlbum album) {
        // Rejects a null album, then hands it to the DAO's saveAlbum.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(album, "album");
        ((VaultDao) this.target).saveAlbum(album);
    }

    /**
     * The whole list is written in one transaction. endTransaction without
     * setTransactionSuccessful rolls back, so either every album is updated or none.
     */
    public void updateAlbumOrders(List albums) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(albums, "albums");
        VaultDaoImpl dao = (VaultDaoImpl) (VaultDao) this.target;
        androidx.room.RoomDatabase database = dao.database;
        // Checked before the blocking beginTransaction, so Room can refuse the call while a
        // suspending transaction is in progress.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handleMultiple writes every item in the list. If one throws,
            // setTransactionSuccessful is skipped and the finally block rolls all of them back.
            dao.albumOrderUpdate.handleMultiple(albums);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same all-or-nothing transaction as updateAlbumOrders, for album order keys.
     */
    public void updateAlbumOrderKeys(List updates) {
        VaultDaoImpl dao = (VaultDaoImpl) (VaultDao) this.target;
        androidx.room.RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same transaction pattern as above: one failing update skips setTransactionSuccessful
            // and undoes the others.
            dao.albumOrderKeyUpdate.handleMultiple(updates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void updateAsset(VaultAsset asset) {
        // Writes through the DAO's saveAsset; unlike upsertAsset, it does not read the row back.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(asset, "asset");
        ((VaultDao) this.target).saveAsset(asset);
    }

    /**
     * Same all-or-nothing transaction, for asset file sizes.
     */
    public void updateAssetFileSizes(List updates) {
        VaultDaoImpl dao = (VaultDaoImpl) (VaultDao) this.target;
        androidx.room.RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same all-or-nothing pattern: a throw from handleMultiple leaves every file size
            // unchanged.
            dao.assetFileSizeUpdate.handleMultiple(updates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void saveTag(TagAlbum tag) {
        // A null tag is rejected before the DAO is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        ((VaultDao) this.target).saveTag(tag);
    }

    /**
     * The three range callbacks pass start and count unchanged to the target adapter's observable,
     * so anything observing that adapter hears the same range.
     */
    @Override
    public void onItemRangeChanged(int start, int count) {
        ((AdapterBase) this.target).observable.notifyRangeChanged(start, count);
    }

    @Override
    public void onItemRangeInserted(int start, int count) {
        ((AdapterBase) this.target).observable.notifyRangeInserted(start, count);
    }

    @Override
    public void onItemRangeRemoved(int start, int count) {
        ((AdapterBase) this.target).observable.notifyRangeRemoved(start, count);
    }

    @Override
    public void onFailure(okhttp3.Call request, IOException e) {
        // Any kind other than 10 takes the default branch and treats target as the send manager.
        switch (this.kind) {
            case 10: {
                app.billing.BillingManager instance = app.billing.BillingManager.INSTANCE;
                t_2.z(6, "IapProductManager", "postJsonRequest: onFailure, e = " + e);
                t_2.z(6, "IapProductManager", "postJsonRequest: onFailure, request = " + request.request());
                app.billing.BillingManager manager = (app.billing.BillingManager) this.target;
                // The exception itself is handed to the billing manager's scope as block 21, so
                // waiting callers learn of the network failure.
                app.ui3.CoroutineLauncher.launch(manager.scope, new app.cloud.ui.SuspendBlock(manager, e, null, 21));
                return;
            }
            default: {
                logging.AppLogger.forTag("NearDropManager").build().logThrowable(6, "endSendFileList", e);
                app.garvito.NearDropManager manager = (app.garvito.NearDropManager) this.target;
                // getLocalizedMessage can return null for an exception without a message, in which
                // case errorMessage becomes null.
                manager.errorMessage = e.getLocalizedMessage();
                manager.onSendFinished();
                return;
            }
        }
    }

    /**
     * Kind 10 (the price request): the reply's price list (ProductInfo: productId, unit, priceStr,
     * price; a JSON array, or one under "data") goes to the waiting callers (SuspendBlock 23), a
     * refused or unreadable reply as a failure (22). Kind 25 (Nearby Drop's closing request) only
     * ends the send when the receiver refused it, as a failure does.
     */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        if (this.kind == 10) {
            app.billing.BillingManager manager = (app.billing.BillingManager) this.target;
            Object result;
            int block;
            // try-with-resources closes the response on every path, including the throw below,
            // before the result is dispatched.
            try (response) {
                // A non-2xx code or a missing body is turned into an IOException, so it takes the
                // same failure path, block 22, as a parse error.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("getPrice: HTTP " + response.code());
                }
                // string() reads the whole body at once; an OkHttp body can be consumed only once.
                String body = response.body().string().trim();
                // Example: "[{"productId":"a","price":5}]" is parsed as the array itself and
                // yields one ProductInfo("a", "", "", 5), because optString and optInt give "" and
                // 0 for missing keys. An object reply must carry a "data" array, or getJSONArray
                // throws JSONException.
                org.json.JSONArray items = body.startsWith("[") ? new org.json.JSONArray(body) : new org.json.JSONObject(body).getJSONArray("data");
                ArrayList<app.billing.ProductInfo> prices = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    org.json.JSONObject item = items.getJSONObject(i);
                    // productId is required: getString throws JSONException when it is missing,
                    // and the whole reply then fails as block 22 instead of skipping that item.
                    prices.add(new app.billing.ProductInfo(item.getString("productId"), item.optString("unit"), item.optString("priceStr"), item.optInt("price")));
                }
                result = prices;
                block = 23;
            } catch (IOException | org.json.JSONException e) {
                result = e;
                block = 22;
            }
            // Launched after the try, so exactly one block, success or failure, is dispatched per
            // reply, and only after the response is closed.
            app.ui3.CoroutineLauncher.launch(manager.scope, new app.cloud.ui.SuspendBlock(manager, result, null, block));
            return;
        }
        // A successful reply does nothing here; only a refused one sets the error and ends the
        // send. The response is closed either way.
        try (response) {
            if (!response.isSuccessful()) {
                app.garvito.NearDropManager manager = (app.garvito.NearDropManager) this.target;
                manager.errorMessage = "endSendFileList: HTTP " + response.code();
                manager.onSendFinished();
            }
        }
    }
}
