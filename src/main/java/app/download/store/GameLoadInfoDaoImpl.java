/*
 * Implements the download info DAO on a Room database by binding each GameDownloadInfo field into
 * prepared SQLite statements and reading rows back through a cursor. insert uses an INSERT OR
 * REPLACE adapter, and update uses an UPDATE OR ABORT adapter keyed on pkgName. Each runs inside
 * its own transaction, which commits only when the adapter call returns normally. queryAll reads
 * every row, copying the columns by name into new objects. Both adapters bind the same seventeen
 * columns in the same order, so a column added to one must also be added to the other and to the
 * read loop.
 */
package app.download.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nearme.play.model.data.entity.GameDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public final class GameLoadInfoDaoImpl implements GameLoadInfoDao {

    private final RoomDatabase database;

    /**
     * Writes all seventeen columns. On a key conflict the old row is deleted and replaced, so
     * insert acts as an upsert.
     */
    private final EntityInsertionAdapter<GameDownloadInfo> __insertionAdapterOfGameDownloadInfo;

    // Built but not used by any DAO method.
    private final EntityDeletionOrUpdateAdapter<GameDownloadInfo> __deletionAdapterOfGameDownloadInfo;

    /**
     * Rewrites every column of the row whose pkgName equals the model's. A constraint violation
     * aborts the statement and throws.
     */
    private final EntityDeletionOrUpdateAdapter<GameDownloadInfo> __updateAdapterOfGameDownloadInfo;

    // Built but not used by any DAO method.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPkgName;

    public GameLoadInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        // Each anonymous adapter supplies the SQL text and how every field is bound. The base
        // class compiles the statement and reuses it across calls.
        this.__insertionAdapterOfGameDownloadInfo = new EntityInsertionAdapter<GameDownloadInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_game_load_infos`(`pkgName`,`status`,`percent`,`totalLength`,`speed`,`errorCode`,`isUpdate`,`type`,`gameIconUrl`,`name`,`time`,`size`,`updateDesc`,`appid`,`versionName`,`traceId`,`updateSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameDownloadInfo value) {
                // Positions 1 to 17 follow the column list in the INSERT text, and a null string
                // is bound as SQL NULL.
                if (value.getPkgName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPkgName());
                }
                stmt.bindLong(2, value.getStatus());
                // percent is bound as a double here but read back with getFloat in queryAll, so
                // the stored value returns as a float.
                stmt.bindDouble(3, value.getPercent());
                stmt.bindLong(4, value.getTotalLength());
                stmt.bindLong(5, value.getSpeed());
                stmt.bindLong(6, value.getErrorCode());
                // SQLite has no boolean type, so isUpdate is stored as 1 or 0. queryAll treats any
                // non-zero value as true.
                final int _tmp = value.isUpdate() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                stmt.bindLong(8, value.getType());
                if (value.getGameIconUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGameIconUrl());
                }
                if (value.getName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getName());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTime());
                }
                stmt.bindLong(12, value.getSize());
                if (value.getUpdateDesc() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUpdateDesc());
                }
                // appid is nullable, so a missing id is stored as NULL instead of a number.
                // queryAll restores the null by checking isNull.
                if (value.getAppid() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getAppid());
                }
                if (value.getVersionName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getVersionName());
                }
                if (value.getTraceId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTraceId());
                }
                stmt.bindLong(17, value.getUpdateSize());
            }
        };
        this.__deletionAdapterOfGameDownloadInfo = new EntityDeletionOrUpdateAdapter<GameDownloadInfo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tbl_game_load_infos` WHERE `pkgName` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameDownloadInfo value) {
                if (value.getPkgName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPkgName());
                }
            }
        };
        this.__updateAdapterOfGameDownloadInfo = new EntityDeletionOrUpdateAdapter<GameDownloadInfo>(database) {
            @Override
            public String createQuery() {
                // The eighteenth placeholder is the WHERE key. pkgName is set to the same value it
                // is matched on, so the row's key stays unchanged.
                return "UPDATE OR ABORT `tbl_game_load_infos` SET `pkgName` = ?,`status` = ?,`percent` = ?,`totalLength` = ?,`speed` = ?,`errorCode` = ?,`isUpdate` = ?,`type` = ?,`gameIconUrl` = ?,`name` = ?,`time` = ?,`size` = ?,`updateDesc` = ?,`appid` = ?,`versionName` = ?,`traceId` = ?,`updateSize` = ? WHERE `pkgName` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameDownloadInfo value) {
                if (value.getPkgName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPkgName());
                }
                stmt.bindLong(2, value.getStatus());
                stmt.bindDouble(3, value.getPercent());
                stmt.bindLong(4, value.getTotalLength());
                stmt.bindLong(5, value.getSpeed());
                stmt.bindLong(6, value.getErrorCode());
                final int _tmp = value.isUpdate() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                stmt.bindLong(8, value.getType());
                if (value.getGameIconUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGameIconUrl());
                }
                if (value.getName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getName());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTime());
                }
                stmt.bindLong(12, value.getSize());
                if (value.getUpdateDesc() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUpdateDesc());
                }
                if (value.getAppid() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getAppid());
                }
                if (value.getVersionName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getVersionName());
                }
                if (value.getTraceId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTraceId());
                }
                stmt.bindLong(17, value.getUpdateSize());
                // Binds the model's package again as the WHERE key at position 18. With a null
                // package no row matches and nothing changes.
                if (value.getPkgName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getPkgName());
                }
            }
        };
        this.__preparedStmtOfDeleteByPkgName = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete FROM tbl_game_load_infos WHERE pkgName = ?";
            }
        };
    }

    @Override
    public void insert(GameDownloadInfo model) {
        // Room asserts that transactions and queries run off the main thread unless the database
        // allows main-thread access. If the adapter throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back.
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfGameDownloadInfo.insert(model);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(GameDownloadInfo model) {
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, but that count is dropped here. Updating
            // a package with no stored row therefore changes nothing and raises no error.
            this.__updateAdapterOfGameDownloadInfo.handle(model);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them, and callers
     * should not rely on insertion order.
     */
    @Override
    public List<GameDownloadInfo> queryAll() {
        final String _sql = "SELECT * FROM tbl_game_load_infos";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // The query runs on the calling thread. GamesDownloadRepository.observeAll leaves the
        // choice of thread to its subscriber.
        final Cursor _cursor = this.database.query(_statement);

        try {

            // Column indexes are looked up by name once, before the loop. A missing column throws
            // IllegalArgumentException, which the finally block still cleans up after.
            int _cursorIndexOfPkgName = _cursor.getColumnIndexOrThrow("pkgName");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
            int _cursorIndexOfTotalLength = _cursor.getColumnIndexOrThrow("totalLength");
            int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
            int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            int _cursorIndexOfUpdate = _cursor.getColumnIndexOrThrow("isUpdate");
            int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            int _cursorIndexOfGameIconUrl = _cursor.getColumnIndexOrThrow("gameIconUrl");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            int _cursorIndexOfUpdateDesc = _cursor.getColumnIndexOrThrow("updateDesc");
            int _cursorIndexOfAppid = _cursor.getColumnIndexOrThrow("appid");
            int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
            int _cursorIndexOfTraceId = _cursor.getColumnIndexOrThrow("traceId");
            int _cursorIndexOfUpdateSize = _cursor.getColumnIndexOrThrow("updateSize");

            // The list is presized to the row count, so an empty table gives an empty list, never
            // null.
            List<GameDownloadInfo> _result = new ArrayList<GameDownloadInfo>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                final GameDownloadInfo _item = new GameDownloadInfo();

                final String _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                _item.setPkgName(_tmpPkgName);

                final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);

                final float _tmpPercent = _cursor.getFloat(_cursorIndexOfPercent);
                _item.setPercent(_tmpPercent);

                final long _tmpTotalLength = _cursor.getLong(_cursorIndexOfTotalLength);
                _item.setTotalLength(_tmpTotalLength);

                final long _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
                _item.setSpeed(_tmpSpeed);

                final int _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _item.setErrorCode(_tmpErrorCode);

                // Reverses the 1/0 encoding used when binding isUpdate.
                final boolean _tmpUpdate;
                final int _tmp = _cursor.getInt(_cursorIndexOfUpdate);
                _tmpUpdate = _tmp != 0;
                _item.setUpdate(_tmpUpdate);

                final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);

                final String _tmpGameIconUrl = _cursor.getString(_cursorIndexOfGameIconUrl);
                _item.setGameIconUrl(_tmpGameIconUrl);

                final String _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);

                final String _tmpTime = _cursor.getString(_cursorIndexOfTime);
                _item.setTime(_tmpTime);

                final long _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);

                final String _tmpUpdateDesc = _cursor.getString(_cursorIndexOfUpdateDesc);
                _item.setUpdateDesc(_tmpUpdateDesc);

                final Long _tmpAppid;
                // isNull is checked first because getLong has no way to report NULL. Without the
                // check, a NULL appid would not come back as null.
                if (_cursor.isNull(_cursorIndexOfAppid)) {
                    _tmpAppid = null;
                } else {
                    _tmpAppid = _cursor.getLong(_cursorIndexOfAppid);
                }
                _item.setAppid(_tmpAppid);

                final String _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                _item.setVersionName(_tmpVersionName);

                final String _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                _item.setTraceId(_tmpTraceId);

                final long _tmpUpdateSize = _cursor.getLong(_cursorIndexOfUpdateSize);
                _item.setUpdateSize(_tmpUpdateSize);

                _result.add(_item);
            }

            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally keeps both from leaking
            // when a read throws.
            _cursor.close();

            _statement.release();
        }
    }

}
