/*
 * Implements GameInvitationDao on a RoomDatabase. Inserts and deletes go through adapters built in
 * the constructor, and each call runs in its own transaction. queryBySelfId binds the id into a
 * pooled RoomSQLiteQuery, walks the cursor and maps each row to a new GameInvitationEntity. Dates
 * and the invitation state pass through GameInvitationConverters on the way in and on the way out,
 * so what is stored and what is read back both depend on those converters.
 */
package app.data.recent;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.GameInvitationConverters;
import app.data.GameInvitationEntity;

import java.util.ArrayList;
import java.util.List;

public final class GameInvitationDaoImpl implements GameInvitationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameInvitationEntity> __insertionAdapterOfGameInvitationEntity;

  private final EntityDeletionOrUpdateAdapter<GameInvitationEntity> __deletionAdapterOfGameInvitationEntity;

  public GameInvitationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Nine placeholders follow the column list, and bind must keep indices 1 to 9 in the same
    // order.
    this.__insertionAdapterOfGameInvitationEntity = new EntityInsertionAdapter<GameInvitationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tbl_game_invitations`(`invitation_id`,`game_id`,`self_id`,`opponent_id`,`author_id`,`time`,`local_expire_time`,`inventory_state`,`situation`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameInvitationEntity value) {
        if (value.getInvitationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInvitationId());
        }
        if (value.getGameId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameId());
        }
        if (value.getSelfId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelfId());
        }
        if (value.getOpponentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOpponentId());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthorId());
        }
        // Both dates are turned into longs by dateToLong and bound without a null check, so time
        // and local_expire_time never receive NULL from this adapter.
        stmt.bindLong(6, GameInvitationConverters.dateToLong(value.getTime()));
        stmt.bindLong(7, GameInvitationConverters.dateToLong(value.getLocalExpireTime()));
        // The state is stored as the string from invitationStateToString; a null string becomes
        // NULL in inventory_state.
        final String _tmp_2 = GameInvitationConverters.invitationStateToString(value.getInventoryState());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        stmt.bindLong(9, value.getSituation());
      }
    };
    // Rows are matched only on invitation_id, so the entity's other fields play no part in which
    // row is removed; a null id binds NULL and matches no row.
    this.__deletionAdapterOfGameInvitationEntity = new EntityDeletionOrUpdateAdapter<GameInvitationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_game_invitations` WHERE `invitation_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameInvitationEntity value) {
        if (value.getInvitationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInvitationId());
        }
      }
    };
  }

  @Override
  public void insert(GameInvitationEntity gameInvitation) {
    // The insert commits only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGameInvitationEntity.insert(gameInvitation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(GameInvitationEntity gameInvitation) {
    __db.beginTransaction();
    try {
      // handle binds the entity's invitation_id into the DELETE and runs it, inside the same
      // commit-or-rollback pattern as insert.
      __deletionAdapterOfGameInvitationEntity.handle(gameInvitation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GameInvitationEntity> queryBySelfId(String selfId) {
    final String _sql = "SELECT * FROM tbl_game_invitations WHERE self_id = ?";
    // Borrows a pooled query object sized for one argument; the release in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (selfId == null) {
      // A null selfId binds NULL, and self_id = NULL matches nothing, so the result is an empty
      // list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selfId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if any of these columns is missing from the result.
      final int _cursorIndexOfInvitationId = _cursor.getColumnIndexOrThrow("invitation_id");
      final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("game_id");
      final int _cursorIndexOfSelfId = _cursor.getColumnIndexOrThrow("self_id");
      final int _cursorIndexOfOpponentId = _cursor.getColumnIndexOrThrow("opponent_id");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("author_id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfLocalExpireTime = _cursor.getColumnIndexOrThrow("local_expire_time");
      final int _cursorIndexOfInventoryState = _cursor.getColumnIndexOrThrow("inventory_state");
      final int _cursorIndexOfSituation = _cursor.getColumnIndexOrThrow("situation");
      // Presized to the cursor's row count; when no rows match, an empty list is returned, never
      // null.
      final List<GameInvitationEntity> _result = new ArrayList<GameInvitationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GameInvitationEntity _item;
        _item = new GameInvitationEntity();
        final String _tmpInvitationId;
        _tmpInvitationId = _cursor.getString(_cursorIndexOfInvitationId);
        _item.setInvitationId(_tmpInvitationId);
        final String _tmpGameId;
        _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        _item.setGameId(_tmpGameId);
        final String _tmpSelfId;
        _tmpSelfId = _cursor.getString(_cursorIndexOfSelfId);
        _item.setSelfId(_tmpSelfId);
        final String _tmpOpponentId;
        _tmpOpponentId = _cursor.getString(_cursorIndexOfOpponentId);
        _item.setOpponentId(_tmpOpponentId);
        final String _tmpAuthorId;
        _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
        _item.setAuthorId(_tmpAuthorId);
        // Stored longs go back through longToDate, which pairs with the dateToLong used when
        // binding inserts.
        _item.setTime(GameInvitationConverters.longToDate(_cursor.getLong(_cursorIndexOfTime)));
        _item.setLocalExpireTime(GameInvitationConverters.longToDate(_cursor.getLong(_cursorIndexOfLocalExpireTime)));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfInventoryState);
        // The stored string is turned back into a state by stringToInvitationState, which pairs
        // with invitationStateToString used on insert.
        _item.setInventoryState(GameInvitationConverters.stringToInvitationState(_tmp_2));
        final int _tmpSituation;
        _tmpSituation = _cursor.getInt(_cursorIndexOfSituation);
        _item.setSituation(_tmpSituation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

}
