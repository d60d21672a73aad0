/*
 * Implements the install record DAO by binding values into prepared SQLite statements on the given
 * Room database. The constructor builds one insertion adapter and three reusable shared
 * statements. Each write method acquires its statement, binds parameters in the order of the ?
 * marks, runs it inside a transaction, and then releases it. The query method reads every row with
 * display_status 0 through a cursor and copies each column into a new ApkGameInstallRecordInfo.
 */
package app.download.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;

import java.util.ArrayList;
import java.util.List;

public final class ApkGameInstallRecordDaoImpl implements ApkGameInstallRecordDao {

    private final RoomDatabase database;

    /**
     * Writes a whole record with INSERT OR REPLACE, so a row that conflicts on a unique or primary
     * key is deleted and the new one takes its place.
     */
    private final EntityInsertionAdapter<ApkGameInstallRecordInfo> __insertionAdapterOfApkGameInstallRecordInfo;

    /**
     * Each shared statement is compiled once and reused. acquire hands out the cached statement
     * when it is free, and release must follow so the next caller can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPkgName;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayStatus;

    private final SharedSQLiteStatement __preparedStmtOfUpdateInstallStatus;

    public ApkGameInstallRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfApkGameInstallRecordInfo = new EntityInsertionAdapter<ApkGameInstallRecordInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_apk_game_install_record`(`pkg_name`,`display_status`,`install_status`,`data_json`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApkGameInstallRecordInfo value) {
                // A null package name is bound as SQL NULL rather than skipped, which keeps
                // positions 2 to 4 aligned with the column list.
                if (value.getPkgName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPkgName());
                }
                stmt.bindLong(2, value.getDisplayStatus());
                stmt.bindLong(3, value.getInstallStatus());
                if (value.getDataJson() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDataJson());
                }
            }
        };
        this.__preparedStmtOfDeleteByPkgName = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tbl_apk_game_install_record WHERE pkg_name = ?";
            }
        };
        this.__preparedStmtOfUpdateDisplayStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE tbl_apk_game_install_record SET display_status= ? WHERE pkg_name = ?";
            }
        };
        this.__preparedStmtOfUpdateInstallStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE tbl_apk_game_install_record SET install_status =? WHERE pkg_name = ?";
            }
        };
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back
     * instead of committing.
     */
    @Override
    public void insert(ApkGameInstallRecordInfo apkGameInstallRecordInfo) {
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfApkGameInstallRecordInfo.insert(apkGameInstallRecordInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByPkgName(final String pkgName) {
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPkgName.acquire();
        this.database.beginTransaction();
        try {
            // With a null package the WHERE clause compares against NULL, which is never true in
            // SQL, so no row is deleted.
            if (pkgName == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, pkgName);
            }
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The release runs after endTransaction in the finally block, so the statement goes
            // back for reuse even when the delete throws.
            this.__preparedStmtOfDeleteByPkgName.release(_stmt);
        }
    }

    @Override
    public void updateDisplayStatus(final String pkgName, final int displayStatus) {
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDisplayStatus.acquire();
        this.database.beginTransaction();
        try {
            // Position 1 is the new status and position 2 the package, matching the order of the ?
            // marks in the UPDATE text. Swapping them would compare pkg_name against the status
            // number.
            _stmt.bindLong(1, displayStatus);
            if (pkgName == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, pkgName);
            }
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateDisplayStatus.release(_stmt);
        }
    }

    @Override
    public void updateInstallStatus(final String pkgName, final int installStatus) {
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateInstallStatus.acquire();
        this.database.beginTransaction();
        try {
            // Uses the same binding order as updateDisplayStatus: the status first, then the
            // package for the WHERE clause.
            _stmt.bindLong(1, installStatus);
            if (pkgName == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, pkgName);
            }
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateInstallStatus.release(_stmt);
        }
    }

    @Override
    public List<ApkGameInstallRecordInfo> getUndisplayedRecords() {
        final String _sql = "SELECT * FROM tbl_apk_game_install_record WHERE display_status = 0";

        // Acquires a pooled query object with zero bind arguments, because the filter value 0 is
        // written into the SQL text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        final Cursor _cursor = this.database.query(_statement);

        try {

            int _cursorIndexOfPkgName = _cursor.getColumnIndexOrThrow("pkg_name");
            int _cursorIndexOfDisplayStatus = _cursor.getColumnIndexOrThrow("display_status");
            int _cursorIndexOfInstallStatus = _cursor.getColumnIndexOrThrow("install_status");
            int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("data_json");

            // The list is presized to the cursor's row count, so no matching rows yields an empty
            // list, not null.
            List<ApkGameInstallRecordInfo> _result = new ArrayList<ApkGameInstallRecordInfo>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                final ApkGameInstallRecordInfo _item = new ApkGameInstallRecordInfo();

                final String _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                _item.setPkgName(_tmpPkgName);

                final int _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
                _item.setDisplayStatus(_tmpDisplayStatus);

                final int _tmpInstallStatus = _cursor.getInt(_cursorIndexOfInstallStatus);
                _item.setInstallStatus(_tmpInstallStatus);

                final String _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
                _item.setDataJson(_tmpDataJson);

                _result.add(_item);
            }

            return _result;
        } finally {
            // Both the cursor and the pooled query are freed in finally, even if
            // getColumnIndexOrThrow fails because a column is absent.
            _cursor.close();

            _statement.release();
        }
    }

}
