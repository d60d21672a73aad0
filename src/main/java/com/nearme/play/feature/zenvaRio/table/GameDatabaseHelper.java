/*
 * Opens the QuickGame.db SQLite database and sends every launch-record operation to the
 * GameLaunchRecord table object registered in the constructor. Each data method looks up that
 * table and passes itself in, so the table can open its own readable or writable connection. Every
 * data method is synchronized on this instance, so a read-modify-write such as addLaunchTime
 * cannot interleave with another call. Results that are not raw rows are wrapped in one-row
 * MatrixCursors with a single "result" column.
 */
package com.nearme.play.feature.zenvaRio.table;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.db.DbSchemaCallback;
import log.Logger2;

/**
 * 防沉迷数据库，管理游戏启动记录表
 */
public class GameDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "QuickGame.db";

    /**
     * Maps each table name to its schema callback. onCreate and onUpgrade walk every entry, while
     * the data methods look up "GameLaunchRecord" and cast it, so that key must stay bound to a
     * GameLaunchRecordTable.
     */
    private final ArrayMap<String, DbSchemaCallback> tables = new ArrayMap<>(2);

    public GameDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        tables.put("GameLaunchRecord", new GameLaunchRecordTable());
    }


    /**
     * Removes rows whose start is older than now minus duration milliseconds. The table parses
     * duration as a long, and a parse failure is logged there and commits nothing.
     */
    public synchronized void deleteOldRecords(String duration) {
        GameLaunchRecordTable table = (GameLaunchRecordTable) tables.get("GameLaunchRecord");
        if (table != null) {
            table.deleteOldRecords(this, duration);
        }
    }

    public synchronized void insertRecord(String pkg, String mode, String from) {
        GameLaunchRecordTable table = (GameLaunchRecordTable) tables.get("GameLaunchRecord");
        if (table != null) {
            table.insertRecord(this, GameLaunchRecordTable.LaunchRecord.create(pkg, mode, from));
        }
    }

    /**
     * Returns the table's open cursor over at most the newest row for pkg, and the caller must
     * close it. Null means the query threw.
     */
    public synchronized Cursor queryRecord(String pkg) {
        GameLaunchRecordTable table = (GameLaunchRecordTable) tables.get("GameLaunchRecord");
        if (table != null) {
            return table.queryRecord(this, pkg);
        }
        return null;
    }

    /**
     * Returns a single "result" column holding the newest record as JSON, or null when pkg is
     * empty or has no rows. The query cursor is closed in both cases.
     */
    public synchronized Cursor queryRecordJson(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        GameLaunchRecordTable table = (GameLaunchRecordTable) tables.get("GameLaunchRecord");
        if (table != null) {
            Cursor cursor = table.queryRecord(this, pkg);
            if (cursor != null && cursor.moveToFirst()) {
                GameLaunchRecordTable.LaunchRecord record;
                // The row is copied into a LaunchRecord before the database cursor is closed, so
                // the returned MatrixCursor holds only the JSON string.
                record = GameLaunchRecordTable.LaunchRecord.fromCursor(cursor);
                cursor.close();

                MatrixCursor mc = new MatrixCursor(new String[]{"result"}, 1);
                mc.addRow(new Object[]{record.toJson()});
                return mc;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Yields a one-row cursor even when nothing matches. A failed parse or query inside the table
     * shows up as 0, not as null.
     */
    public synchronized Cursor queryTimeTotal(String pkg, String duration) {
        GameLaunchRecordTable table = (GameLaunchRecordTable) tables.get("GameLaunchRecord");
        if (table != null) {
            long total = table.queryTimeTotal(this, pkg, duration);
            MatrixCursor mc = new MatrixCursor(new String[]{"result"}, 1);
            mc.addRow(new Object[]{total});
            return mc;
        }
        return null;
    }

    /**
     * Adds time to the newest row for pkg and sets last to now. For example, a row with time
     * 120000 and an argument of 30000 is rewritten with time 150000. With no row, a fresh one with
     * mode "0" and from "" is first inserted and then rewritten the same way.
     */
    public synchronized void addLaunchTime(String pkg, Long time) {
        GameLaunchRecordTable table = (GameLaunchRecordTable) tables.get("GameLaunchRecord");
        if (table != null) {
            Cursor cursor = null;
            try {
                cursor = table.queryRecord(this, pkg);
                GameLaunchRecordTable.LaunchRecord record = null;
                if (cursor != null && cursor.moveToFirst()) {
                    record = GameLaunchRecordTable.LaunchRecord.fromCursor(cursor);
                }
                if (record == null) {
                    record = GameLaunchRecordTable.LaunchRecord.create(pkg, "0", "");
                    table.insertRecord(this, record);
                }
                // A null time adds nothing, but the row is still rewritten with a new last value,
                // which moves it into later time-window totals.
                record.time = record.time + (time == null ? 0 : time);
                record.last = System.currentTimeMillis();
                table.updateRecord(this, record);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table is created in its own try block, so a failing statement is logged and the
        // remaining tables are still created.
        for (String key : tables.keySet()) {
            DbSchemaCallback table = tables.get(key);
            if (table != null) {
                try {
                    table.onCreate(db);
                } catch (Exception e) {
                    Logger2.error("Anti GameProviderHelper", "onCreate " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String key : tables.keySet()) {
            DbSchemaCallback table = tables.get(key);
            if (table != null) {
                try {
                    table.onUpgrade(db, oldVersion, newVersion);
                } catch (Exception e) {
                    Logger2.error("Anti GameProviderHelper", "onUpgrade " + e.getMessage());
                }
            }
        }
    }
}
