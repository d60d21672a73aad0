/*
 * Room-style data access for recent-play records kept in two tables: tbl_recent_play_game holds
 * one row per game, and tbl_recent_play_game_v2 holds one data string per own_id. The constructor
 * prepares reusable insert, delete and clear statements bound to the given database. Each query
 * method acquires a pooled RoomSQLiteQuery, binds the id and maps cursor rows onto entity objects,
 * then closes the cursor and releases the query in finally. Each write runs inside a database
 * transaction, which commits only when setTransactionSuccessful is reached.
 */
package app.data.recent;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nearme.play.common.model.data.entity.RecentPlayGame;
import com.nearme.play.common.model.data.entity.RecentPlayGameV2;

import converter.DateTypeConverter;

import java.util.ArrayList;
import java.util.List;

public final class RecentPlayDao2 implements RecentPlayDao {
   private final RoomDatabase database;
   /**
    * Writes RecentPlayGame rows. Because the statement is INSERT OR REPLACE, a row that collides
    * on a key constraint overwrites the stored row instead of failing the insert.
    */
   private final EntityInsertionAdapter gameInsertAdapter;
   private final EntityInsertionAdapter gameV2InsertAdapter;
   private final EntityDeletionOrUpdateAdapter gameDeleteAdapter;
   private final EntityDeletionOrUpdateAdapter gameV2DeleteAdapter;
   /**
    * Shared statement that empties tbl_recent_play_game. SharedSQLiteStatement hands out one
    * compiled statement, so every acquire must be paired with a release.
    */
   private final SharedSQLiteStatement clearStatement;

   public RecentPlayDao2(RoomDatabase database) {
      this.database = database;
      this.gameInsertAdapter = new EntityInsertionAdapter<RecentPlayGame>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `tbl_recent_play_game`(`id`,`pkg_name`,`own_Id`,`last_play_time`,`total_play_times`,`extra`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RecentPlayGame value) {
            // Each nullable string column binds SQL NULL instead of passing null to bindString.
            // Placeholders are 1-based and follow the column order written in createQuery.
            if (value.getId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getId());
            }

            if (value.getPkgName() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getPkgName());
            }

            if (value.getOwnId() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getOwnId());
            }

            // The last-play date is stored as a long through DateTypeConverter.toTimestamp, and
            // listByOwnId turns it back into a date with fromTimestamp.
            stmt.bindLong(4, DateTypeConverter.toTimestamp(value.getLastPlayTime()));

            stmt.bindLong(5, value.getTotalPlayTimes());
            if (value.getExtra() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getExtra());
            }
         }
      };
      this.gameV2InsertAdapter = new EntityInsertionAdapter<RecentPlayGameV2>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `tbl_recent_play_game_v2`(`own_id`,`data`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RecentPlayGameV2 value) {
            if (value.getOwnId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getOwnId());
            }

            if (value.getData() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getData());
            }
         }
      };
      // Deletes match on id alone, so only the id of the passed entity is bound.
      this.gameDeleteAdapter = new EntityDeletionOrUpdateAdapter<RecentPlayGame>(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM `tbl_recent_play_game` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RecentPlayGame value) {
            if (value.getId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getId());
            }
         }
      };
      // Deletes from the v2 table match on own_id alone, so only that field is bound.
      this.gameV2DeleteAdapter = new EntityDeletionOrUpdateAdapter<RecentPlayGameV2>(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM `tbl_recent_play_game_v2` WHERE `own_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, RecentPlayGameV2 value) {
            if (value.getOwnId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getOwnId());
            }
         }
      };
      this.clearStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM tbl_recent_play_game";
         }
      };
   }

   @Override
   public RecentPlayGameV2 findByOwnId(String ownId) {
      String _sql = "SELECT * FROM tbl_recent_play_game_v2 WHERE own_id = ?";
      // Acquires a pooled query sized for one argument. It is released in finally so the pool can
      // reuse it.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // A null ownId binds NULL. In SQL, own_id = NULL is never true, so the method then returns
      // null.
      if (ownId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, ownId);
      }

      Cursor _cursor = this.database.query(_statement);

      RecentPlayGameV2 _result;
      try {
         int _cursorIndexOfOwnId = _cursor.getColumnIndexOrThrow("own_id");
         int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
         // Only the first matching row is read. When nothing matches, the result is null rather
         // than an empty entity.
         if (_cursor.moveToFirst()) {
            _result = new RecentPlayGameV2();
            _result.setOwnId(_cursor.getString(_cursorIndexOfOwnId));
            _result.setData(_cursor.getString(_cursorIndexOfData));
         } else {
            _result = null;
         }
      } finally {
         // Close and release still run if a column lookup throws, for example
         // getColumnIndexOrThrow on a missing column.
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public List<RecentPlayGame> listByOwnId(String ownId) {
      // Unlike findByOwnId, this reads every matching row, and it reads from the first table. The
      // result is an empty list, never null, when nothing matches.
      String _sql = "SELECT * FROM tbl_recent_play_game WHERE own_id = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (ownId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, ownId);
      }

      Cursor _cursor = this.database.query(_statement);

      List<RecentPlayGame> _result;
      try {
         int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
         int _cursorIndexOfPkgName = _cursor.getColumnIndexOrThrow("pkg_name");
         int _cursorIndexOfOwnId = _cursor.getColumnIndexOrThrow("own_Id");
         int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("last_play_time");
         int _cursorIndexOfTotalPlayTimes = _cursor.getColumnIndexOrThrow("total_play_times");
         int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
         // getCount sizes the list up front, so adding rows never makes it regrow.
         _result = new ArrayList<>(_cursor.getCount());

         // The cursor starts before the first row, so moveToNext visits each row exactly once.
         while(_cursor.moveToNext()) {
            RecentPlayGame _item;
            _item = new RecentPlayGame();
            String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            _item.setPkgName(_tmpPkgName);
            String _tmpOwnId;
            _tmpOwnId = _cursor.getString(_cursorIndexOfOwnId);
            _item.setOwnId(_tmpOwnId);
            _item.setLastPlayTime(DateTypeConverter.fromTimestamp(_cursor.getLong(_cursorIndexOfLastPlayTime)));
            int _tmpTotalPlayTimes;
            _tmpTotalPlayTimes = _cursor.getInt(_cursorIndexOfTotalPlayTimes);
            _item.setTotalPlayTimes(_tmpTotalPlayTimes);
            String _tmpExtra;
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            _item.setExtra(_tmpExtra);
            RecentPlayGame _item1 = _item;
            _result.add(_item1);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public void insert(RecentPlayGameV2 game) {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      this.database.beginTransaction();

      try {
         this.gameV2InsertAdapter.insert(game);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void deleteAll() {
      // Removes every row of tbl_recent_play_game; the v2 table written by insert is left
      // untouched.
      SupportSQLiteStatement _stmt = this.clearStatement.acquire();
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // The statement is released after endTransaction, so it goes back to the shared statement
         // even when the delete throws.
         this.clearStatement.release(_stmt);
      }

   }
}
