/*
 * Defines the GameLaunchRecord table, which holds per-game rows of start time, accumulated time,
 * last-update time, mode and origin, together with the operations on it. Callers pass in an
 * SQLiteOpenHelper, and each method opens its own connection from it. Writes run in a transaction
 * that is marked successful only if no exception occurs. LaunchRecord moves one row between
 * Cursor, ContentValues and JSON, and Columns supplies the names used for columns and JSON keys.
 * Failures are logged and swallowed, so callers see null, 0 or an unchanged table rather than an
 * exception.
 */
package com.nearme.play.feature.zenvaRio.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import org.json.JSONObject;

import app.db.DbSchemaCallback;
import log.Logger2;

/**
 * 游戏启动记录表，保存游戏的启动时间和累计时长
 */
public class GameLaunchRecordTable implements DbSchemaCallback {
    /**
     * There is no primary key or unique constraint, so several rows can share a package. Queries
     * pick the newest row by start, and updates match rows on pkg plus start.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " +
            "GameLaunchRecord(" +
            Columns.PKG.mName + " TEXT NOT NULL, " +
            Columns.START.mName + " INTEGER, " +
            Columns.TIME.mName + " INTEGER, " +
            Columns.LAST.mName + " INTEGER, " +
            Columns.MODE.mName + " TEXT, " +
            Columns.FROM.mName + " TEXT " +
            ")";

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger2.info("Anti GameLaunchRecord", "create table");
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Does nothing, so raising the helper's version would leave this table's schema as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row whose start is strictly before now minus duration. With duration
     * "86400000", a row started 25 hours ago is removed and one started 23 hours ago stays. A
     * non-numeric duration throws inside the try, so the transaction ends unmarked and nothing is
     * deleted.
     */
    public void deleteOldRecords(SQLiteOpenHelper helper, String duration) {
        Logger2.info("Anti GameLaunchRecord", "deleteOldRecord:" + duration);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();

        try {
            long now = System.currentTimeMillis();
            long beforeTime = now - Long.parseLong(duration);
            db.delete("GameLaunchRecord", Columns.START.mName + " < ?",
                    new String[]{String.valueOf(beforeTime)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error("Anti GameLaunchRecord", "replace " + e.getMessage());
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void insertRecord(SQLiteOpenHelper helper, LaunchRecord record) {
        Logger2.info("Anti GameLaunchRecord", "insert:" + record);
        if (record == null) {
            return;
        }
        ContentValues values = record.toContentValues();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.insert("GameLaunchRecord", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error("Anti GameLaunchRecord", "replace " + e.getMessage());
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Selects all six columns so LaunchRecord.fromCursor can read each one by name. The
     * start-descending order with limit "1" yields at most the newest row for pkg.
     */
    public Cursor queryRecord(SQLiteOpenHelper helper, String pkg) {
        Logger2.info("Anti GameLaunchRecord", "query:" + pkg);
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            String[] columns = {Columns.PKG.mName, Columns.START.mName, Columns.TIME.mName,
                    Columns.LAST.mName, Columns.MODE.mName, Columns.FROM.mName};
            return db.query("GameLaunchRecord", columns, String.format("%s=?",
                            Columns.PKG.mName),
                    new String[]{pkg}, null, null, Columns.START.mName + " DESC", "1");
        } catch (Exception e) {
            Logger2.error("Anti GameLaunchRecord", "query " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sums time over rows whose last is strictly after now minus duration. The sum covers only
     * pkg, unless pkg is null or empty, in which case every package counts. Two rows in the window
     * with time 1000 and 2000 give 3000. An exception, such as from a non-numeric duration,
     * returns whatever was summed before it, usually 0.
     */
    public long queryTimeTotal(SQLiteOpenHelper helper, String pkg, String duration) {
        Logger2.info("Anti GameLaunchRecord", "queryTimeTotal:" + pkg + ", duration:" + duration);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        long total = 0;
        try {
            long now = System.currentTimeMillis();
            long beforeTime = now - Long.parseLong(duration);

            String selection = Columns.LAST.mName + " > ?";
            String[] args;
            if (TextUtils.isEmpty(pkg)) {
                args = new String[]{String.valueOf(beforeTime)};
            } else {
                selection += " AND " + Columns.PKG.mName + " = ? ";
                args = new String[]{String.valueOf(beforeTime), pkg};
            }

            cursor = db.query("GameLaunchRecord", new String[]{Columns.TIME.mName},
                    selection, args, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long ms = cursor.getLong(cursor.getColumnIndex(Columns.TIME.mName));
                    total += ms;
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Logger2.error("Anti GameLaunchRecord", "query " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * Replaces a row by deleting every row with the same pkg and start, then inserting the
     * record's current values. Both steps share one transaction, so an exception in the insert
     * also undoes the delete. Start must be unchanged since the row was read, or nothing old is
     * matched.
     */
    public void updateRecord(SQLiteOpenHelper helper, LaunchRecord record) {
        Logger2.info("Anti GameLaunchRecord", "update:" + record);
        if (record == null) {
            return;
        }
        ContentValues values = record.toContentValues();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("GameLaunchRecord", String.format("%s=? AND %s=?",
                            Columns.PKG.mName, Columns.START.mName),
                    new String[]{record.pkg, String.valueOf(record.start)});
            db.insert("GameLaunchRecord", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error("Anti GameLaunchRecord", "replace " + e.getMessage());
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * One table row in memory. The fields are package-private so GameDatabaseHelper can change
     * time and last before writing the row back.
     */
    public static class LaunchRecord {
        String pkg;
        long start;
        long time;
        long last;
        String mode;
        String from;

        /**
         * Start and last share the same current timestamp, and time begins at 0.
         */
        public static LaunchRecord create(String pkg, String mode, String from) {
            LaunchRecord record = new LaunchRecord();
            record.pkg = pkg;
            record.start = System.currentTimeMillis();
            record.time = 0;
            record.last = record.start;
            record.mode = mode;
            record.from = from;
            return record;
        }

        /**
         * Reads the cursor's current row by column name. The cursor must already be positioned,
         * and its projection must include all six columns.
         */
        public static LaunchRecord fromCursor(Cursor cursor) {
            if (cursor == null) {
                return null;
            }
            LaunchRecord record = new LaunchRecord();
            record.pkg = cursor.getString(cursor.getColumnIndex(Columns.PKG.mName));
            record.start = cursor.getLong(cursor.getColumnIndex(Columns.START.mName));
            record.time = cursor.getLong(cursor.getColumnIndex(Columns.TIME.mName));
            record.last = cursor.getLong(cursor.getColumnIndex(Columns.LAST.mName));
            record.mode = cursor.getString(cursor.getColumnIndex(Columns.MODE.mName));
            record.from = cursor.getString(cursor.getColumnIndex(Columns.FROM.mName));
            return record;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(Columns.PKG.mName, pkg);
            values.put(Columns.START.mName, start);
            values.put(Columns.TIME.mName, time);
            values.put(Columns.LAST.mName, last);
            values.put(Columns.MODE.mName, mode);
            values.put(Columns.FROM.mName, from);
            return values;
        }

        /**
         * JSON keys are the column names, so the origin value appears under "_from". A JSON error
         * yields an empty string rather than null.
         */
        public String toJson() {
            try {
                JSONObject object = new JSONObject();
                object.put(Columns.PKG.mName, pkg);
                object.put(Columns.START.mName, start);
                object.put(Columns.TIME.mName, time);
                object.put(Columns.LAST.mName, last);
                object.put(Columns.MODE.mName, mode);
                object.put(Columns.FROM.mName, from);
                return object.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * mName is the SQL column and JSON key name. FROM maps to "_from", so code must use mName, not
     * the constant's own name.
     */
    public enum Columns {
        PKG("pkg", 0),
        START("start", 1),
        TIME("time", 2),
        LAST("last", 3),
        MODE("mode", 4),
        FROM("_from", 5);

        public String mName;
        public int idx;

        Columns(String name, int idx) {
            this.mName = name;
            this.idx = idx;
        }
    }
}
