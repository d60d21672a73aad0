/*
 * Implements ApplyInfoDao directly against a RoomDatabase, mapping ApplyInfo fields to the
 * thirteen columns of tbl_apply_info in a fixed order. Two statement adapters, built once in the
 * constructor and reused, bind an ApplyInfo to an INSERT OR REPLACE and to an UPDATE OR REPLACE
 * keyed on data_key. insert and update each run one statement inside their own transaction.
 * queryByMyUid reads rows back through a cursor using the same column names.
 */
package app.message.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.im.entity.ApplyInfo;

import java.util.ArrayList;
import java.util.List;

public final class ApplyInfoDaoImpl implements ApplyInfoDao {
    private final RoomDatabase database;

    /**
     * Holds the INSERT OR REPLACE statement: a row that clashes on a unique or primary key is
     * deleted before the new one is written.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public ApplyInfoDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<ApplyInfo>(roomDatabase) {
            public String createQuery() {
                // Placeholder positions follow this column list, from 1 for data_key to 13 for
                // userAccountState. bind must use the same numbering, or values land in the wrong
                // columns.
                return "INSERT OR REPLACE INTO `tbl_apply_info`(`data_key`,`_id`,`my_uid`,`f_oid`,`uid`,`my_apply`,`status`,`nick`,`avatar`,`gender`,`ctime`,`hasExposure`,`userAccountState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Unset string fields bind NULL and numbers bind as longs. hasExposure binds as 1 or
            // 0, so true stores 1.
            public void bind(SupportSQLiteStatement statement, ApplyInfo applyInfo) {
                if (applyInfo.dataKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, applyInfo.dataKey);
                }
                // The _id column is filled from rowId.
                statement.bindLong(2, applyInfo.rowId);
                if (applyInfo.myUid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, applyInfo.myUid);
                }
                statement.bindLong(4, applyInfo.fOid);
                if (applyInfo.uid == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, applyInfo.uid);
                }
                // my_apply is read through getMyApply() rather than a field, and the int is
                // widened to long for binding.
                statement.bindLong(6, (long) applyInfo.getMyApply());
                statement.bindLong(7, (long) applyInfo.status);
                if (applyInfo.nick == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, applyInfo.nick);
                }
                if (applyInfo.avatar == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, applyInfo.avatar);
                }
                if (applyInfo.gender == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, applyInfo.gender);
                }
                statement.bindLong(11, applyInfo.ctime);
                statement.bindLong(12, applyInfo.hasExposure ? 1 : 0);
                statement.bindLong(13, applyInfo.userAccountState);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ApplyInfo>(roomDatabase) {
            @Override
            public String createQuery() {
                // The first 13 placeholders set every column, data_key included. The 14th picks
                // the row whose data_key equals the record's current key.
                return "UPDATE OR REPLACE `tbl_apply_info` SET `data_key` = ?,`_id` = ?,`my_uid` = ?,`f_oid` = ?,`uid` = ?,`my_apply` = ?,`status` = ?,`nick` = ?,`avatar` = ?,`gender` = ?,`ctime` = ?,`hasExposure` = ?,`userAccountState` = ? WHERE `data_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApplyInfo applyInfo) {
                if (applyInfo.dataKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, applyInfo.dataKey);
                }
                stmt.bindLong(2, applyInfo.rowId);
                if (applyInfo.myUid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, applyInfo.myUid);
                }
                stmt.bindLong(4, applyInfo.fOid);
                if (applyInfo.uid == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, applyInfo.uid);
                }
                stmt.bindLong(6, (long) applyInfo.getMyApply());
                stmt.bindLong(7, (long) applyInfo.status);
                if (applyInfo.nick == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, applyInfo.nick);
                }
                if (applyInfo.avatar == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, applyInfo.avatar);
                }
                if (applyInfo.gender == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, applyInfo.gender);
                }
                stmt.bindLong(11, applyInfo.ctime);
                stmt.bindLong(12, applyInfo.hasExposure ? 1 : 0);
                stmt.bindLong(13, applyInfo.userAccountState);
                // Placeholder 14 is the WHERE key. When dataKey is null, data_key = NULL is never
                // true in SQL, so no row changes.
                if (applyInfo.dataKey == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, applyInfo.dataKey);
                }
            }
        };
    }

    @Override // app.message.store.ApplyInfoDao
    public void insert(ApplyInfo applyInfo) {
        // The statement commits only if setTransactionSuccessful is reached before endTransaction
        // in finally. An exception from the adapter skips that call, so the write is rolled back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(applyInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.message.store.ApplyInfoDao
    public void update(ApplyInfo applyInfo) {
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed and that count is dropped here, so an
            // update that matched nothing returns the same way as one that did.
            this.updateAdapter.handle(applyInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.message.store.ApplyInfoDao
    public List<ApplyInfo> queryByMyUid(String myUid) {
        // acquire takes a query object from Room's pool. The finally block releases it after the
        // cursor closes so it can be reused.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM tbl_apply_info WHERE my_uid = ?", 1);
        // A null owner binds NULL. No row satisfies my_uid = NULL, so the result is an empty list.
        if (myUid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, myUid);
        }
        Cursor query = this.database.query(acquire);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // IllegalArgumentException, and finally still closes the cursor.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("data_key");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("my_uid");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("f_oid");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("uid");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("my_apply");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("status");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("nick");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("avatar");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("gender");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("ctime");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("hasExposure");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("userAccountState");
            // Sized to the row count so the list does not grow while filling. When no row matches,
            // the returned list is empty rather than null.
            ArrayList applyInfos = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ApplyInfo applyInfo = new ApplyInfo();
                applyInfo.dataKey = query.getString(columnIndexOrThrow);
                applyInfo.rowId = query.getLong(columnIndexOrThrow2);
                applyInfo.myUid = query.getString(columnIndexOrThrow3);
                applyInfo.fOid = query.getLong(columnIndexOrThrow4);
                applyInfo.uid = query.getString(columnIndexOrThrow5);
                applyInfo.setMyApply(query.getInt(columnIndexOrThrow6));
                applyInfo.status = query.getInt(columnIndexOrThrow7);
                applyInfo.nick = query.getString(columnIndexOrThrow8);
                applyInfo.avatar = query.getString(columnIndexOrThrow9);
                applyInfo.gender = query.getString(columnIndexOrThrow10);
                applyInfo.ctime = query.getLong(columnIndexOrThrow11);
                // Any nonzero value reads as true: a stored 1 or 2 gives true and 0 gives false,
                // which matches the 1 or 0 that bind writes.
                boolean exposed = true;
                if (query.getInt(columnIndexOrThrow12) == 0) {
                    exposed = false;
                }
                applyInfo.hasExposure = exposed;
                applyInfo.userAccountState = query.getInt(columnIndexOrThrow13);
                applyInfos.add(applyInfo);
            }
            return applyInfos;
        } finally {
            // The cursor is closed before the query object goes back to the pool.
            query.close();
            acquire.release();
        }
    }
}
