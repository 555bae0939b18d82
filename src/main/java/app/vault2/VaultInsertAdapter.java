/*
 * Builds one insert statement and binder per table, picked by kind when the adapter is made, so
 * the SQL text is fixed for the life of an instance. For kinds that have a VaultChangeAdapter
 * counterpart, the constructor parses that adapter's UPDATE query into an INSERT. The INSERT has
 * the same columns in the same order, so the update's bind method can fill it unchanged through a
 * proxy that drops any extra index. The other three kinds carry fixed SQL. Kind 1 binds its two
 * fields by hand, and kinds 7 and 8 pass an ordered array to bindAll.
 */
package app.vault2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Room insert adapter for the vault's tables, one class for all, chosen by kind: 0 VaultAlbum,
 * 1 IdFilterMap, 2 VaultAsset, 3 TagAlbum, 4 LocationInfo, 5 CloudAccount (UserSession), 6 CloudId
 * (CloudEntry), 7 Cloud3LastRecord, 8 CloudLastTaskRecordV2. The tables that VaultChangeAdapter
 * also updates in full are inserted with the same columns in the same order, and their values
 * bound by that adapter; a row id of 0 lets SQLite choose one.
 */
public class VaultInsertAdapter extends EntityInsertionAdapter {
    /**
     * Indexed by kind (0 to 8): a value of 0 or more is the VaultChangeAdapter kind whose columns
     * are reused, and -1 means fixed SQL. A kind above 8 throws ArrayIndexOutOfBoundsException
     * here in the constructor.
     */
    private static final int[] UPDATE_KIND = {7, -1, 8, 17, 18, 19, 20, -1, -1};
    public final int kind;
    private final VaultChangeAdapter columns;
    /**
     * The number of SET columns taken from the update. The bind proxy forwards only indexes up to
     * this value.
     */
    private final int count;
    private final String sql;

    public VaultInsertAdapter(VaultDaoImpl dao, RoomDatabase database, int kind) {
        this(database, kind);
    }

    public VaultInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        int update = UPDATE_KIND[kind];
        if (update >= 0) {
            columns = new VaultChangeAdapter(database, update);
            // Example: "UPDATE OR ABORT `T` SET `id` = ?,`name` = ? WHERE `id` = ?" gives group 1
            // "`T`" and group 2 "`id` = ?,`name` = ?". The loop then yields "(`id`,`name`) VALUES
            // (nullif(?, 0),?)" with count 2.
            Matcher m = Pattern.compile("UPDATE OR ABORT (`\\w+`) SET (.*) WHERE").matcher(columns.createQuery());
            // The result of find is not checked, so the update query must have this exact shape;
            // otherwise group throws IllegalStateException.
            m.find();
            StringBuilder names = new StringBuilder();
            StringBuilder values = new StringBuilder();
            int n = 0;
            for (String part : m.group(2).split(",")) {
                String name = part.substring(0, part.indexOf(" = ?"));
                names.append(n == 0 ? "" : ",").append(name);
                // Only the `id` column is wrapped in nullif, so that a 0 from the entity reaches
                // SQLite as NULL.
                values.append(n == 0 ? "" : ",").append(name.equals("`id`") ? "nullif(?, 0)" : "?");
                n++;
            }
            count = n;
            sql = "INSERT OR ABORT INTO " + m.group(1) + " (" + names + ") VALUES (" + values + ")";
        } else {
            columns = null;
            count = 0;
            // Kinds 1 and 7 are matched explicitly; any other kind that has -1 in the table gets
            // the CloudLastTaskRecordV2 insert.
            sql = kind == 1 ? "INSERT OR REPLACE INTO `IdFilterMap` (`queryKey`,`id`) VALUES (?,?)"
                    : kind == 7 ? "INSERT OR ABORT INTO `Cloud3LastRecord` (`id`,`cloudType`,`userID`,`size`,`name`,`fileId`,`creationDate`,`modifiedDate`,`thumbnailLink`,`folder1Id`,`folder1Name`,`folder2Id`,`folder2Name`,`folder3Id`,`folder3Name`,`assetId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                    : "INSERT OR ABORT INTO `CloudLastTaskRecordV2` (`id`,`cloudType`,`userID`,`size`,`name`,`fileId`,`creationDate`,`modifiedDate`,`thumbnailLink`,`isFolder`,`parentId`,`assetId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final String createQuery() {
        // Built once in the constructor, so every call returns the same text.
        return sql;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The proxy turns any call whose name starts with "bind" and whose index is above count
        // into a no-op returning null; every other call, including lower binds, goes to the real
        // statement. Example: with count 12, bindLong(13, id) for the WHERE clause is dropped.
        if (columns != null) {
            // The update binds one more value (its WHERE id): the insert has no place for it.
            columns.bind((SupportSQLiteStatement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SupportSQLiteStatement.class},
                    (proxy, method, args) -> method.getName().startsWith("bind") && (Integer) args[0] > count ? null : method.invoke(statement, args)), entity);
            return;
        }
        // The entity is cast to the class that belongs to this kind. An entity of another class
        // throws ClassCastException.
        if (kind == 1) {
            IdFilterMap row = (IdFilterMap) entity;
            statement.bindLong(1, row.queryKey);
            statement.bindLong(2, row.id);
        } else if (kind == 7) {
            Cloud3LastRecord r = (Cloud3LastRecord) entity;
            // The array order must match the column list in the kind 7 SQL exactly, because
            // bindAll binds by position.
            Object[] values = {r.recordId, r.cloudType, r.userId, r.size, r.name, r.fileId, r.creationDate, r.modifiedDate, r.thumbnailLink,
                    r.folder1Id, r.folder1Name, r.folder2Id, r.folder2Name, r.folder3Id, r.folder3Name, r.assetId};
            bindAll(statement, values);
        } else {
            CloudLastTaskRecordV2 r = (CloudLastTaskRecordV2) entity;
            Object[] values = {r.rowId, r.cloudType, r.userId, r.size, r.name, r.fileId, r.creationDate, r.modifiedDate, r.thumbnailLink,
                    r.isFolder, r.parentId, r.assetId};
            bindAll(statement, values);
        }
    }

    /**
     * Binds values[i] to parameter i + 1, since SQLite parameters start at 1.
     */
    private static void bindAll(SupportSQLiteStatement statement, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v == null) {
                statement.bindNull(i + 1);
            } else if (v instanceof String) {
                statement.bindString(i + 1, (String) v);
            } else if (v instanceof Date) {
                // A Date is stored as milliseconds since the epoch.
                statement.bindLong(i + 1, ((Date) v).getTime());
            } else if (v instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) v ? 1L : 0L);
            } else {
                // Every remaining value must be a Number (the ids, types and sizes). Any other
                // type throws ClassCastException.
                statement.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }
}
