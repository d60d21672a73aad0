/*
 * Maps MessageInfo and MessageSummaryInfo objects to and from the tbl_message_infos_v2 and
 * tbl_message_summary_info_v2 SQLite tables through a RoomDatabase. The constructor builds six
 * reusable statements once: two upsert adapters, two delete-by-key adapters and two shared delete
 * statements. The bind code fills each statement's ? positions in the same order as its column
 * list. Each write method runs its one statement inside a transaction that commits only if the
 * statement returns normally. Each read binds its arguments to a pooled query, copies every cursor
 * row into a new entity, then closes the cursor and returns the query to the pool. Dates and the
 * online state pass through GameInvitationConverters in both directions, so the write and read
 * conversions must stay inverse to each other.
 */
package app.message.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.GameInvitationConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no row data; every field is a statement or adapter tied to the __db passed to the
 * constructor, so an instance only works against that database.
 */
public final class MessageDaoImpl implements MessageDao {
  /**
   * Runs every statement and owns the transactions that the write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Upserts one message row; INSERT OR REPLACE makes a second insert with the same unique_id, the
   * primary key, overwrite the stored row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageInfo;

  /**
   * Upserts one summary row; on a key or unique conflict SQLite removes the old row and writes the
   * new one in its place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageSummaryInfo;

  /**
   * Deletes the message row whose unique_id equals the passed entity's; the entity's other fields
   * are never read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageInfo;

  /**
   * Matches on friend_id alone, so deleting one summary removes every summary row with that
   * friend_id, whatever its own_id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageSummaryInfo;

  /**
   * Compiled once and reused by deleteMessageInfos; every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageInfos;

  /**
   * Compiled once and reused by deleteByUniqueId; every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUniqueId;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageInfo = new EntityInsertionAdapter<MessageInfo>(__db) {
      @Override
      public String createQuery() {
        // The 16 column names fix parameter positions 1 to 16, which bind must fill in the same
        // order; adding a column means editing both this list and every bind index after it.
        return "INSERT OR REPLACE INTO `tbl_message_infos_v2`(`unique_id`,`own_id`,`friend_id`,`sender_id`,`type`,`msg_data`,`time`,`display_state`,`action_id`,`game_id`,`message_id`,`conversation_id`,`foid`,`msg_extra`,`msg_status`,`msg_error_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageInfo value) {
        // Each nullable object field binds SQL NULL when it is absent, because bindString does not
        // accept a null value; position 1 is unique_id.
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        if (value.getOwnId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnId());
        }
        if (value.getFriendId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFriendId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderId());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getMsgData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMsgData());
        }
        // Time has no null branch: the Date goes through GameInvitationConverters.dateToLong and
        // is stored as that long in position 7.
        stmt.bindLong(7, GameInvitationConverters.dateToLong(value.getTime()));
        if (value.getDisplayState() == null) {
          stmt.bindNull(8);
        } else {
          // The Integer display state is unboxed to a long only after the null check, so a missing
          // state is stored as NULL instead of failing.
          stmt.bindLong(8, value.getDisplayState());
        }
        if (value.getActionId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getActionId());
        }
        if (value.getGameId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGameId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMessageId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getConversationId());
        }
        // foid, msg_status and msg_error_type are primitives, so they are always bound as numbers
        // and never as NULL.
        stmt.bindLong(13, value.getFoid());
        if (value.getMsgExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsgExtra());
        }
        stmt.bindLong(15, value.getMsgStatus());
        stmt.bindLong(16, value.getMsgErrorType());
      }
    };
    this.__insertionAdapterOfMessageSummaryInfo = new EntityInsertionAdapter<MessageSummaryInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tbl_message_summary_info_v2`(`friend_id`,`own_id`,`friend_name`,`win_count`,`lost_count`,`last_message`,`last_message_id`,`last_message_gameVersionCode`,`last_message_gamePackageName`,`avatar_url`,`sex`,`unread_msg_count`,`last_msg_time`,`user_online_state`,`conversation_id`,`foid`,`is_topping`,`userAccountState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSummaryInfo value) {
        if (value.getFriendId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFriendId());
        }
        if (value.getOwnId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnId());
        }
        if (value.getFriendName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFriendName());
        }
        // Win and loss counts are ints widened to long and always bound, so a summary row never
        // stores NULL for either.
        stmt.bindLong(4, value.getWinCount());
        stmt.bindLong(5, value.getLostCount());
        if (value.getLastMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastMessage());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastMessageId());
        }
        if (value.getLastMessageGameVersionCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastMessageGameVersionCode());
        }
        if (value.getLastMessageGamePackageName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastMessageGamePackageName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAvatarUrl());
        }
        if (value.getSex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSex());
        }
        stmt.bindLong(12, value.getUnreadMsgCount());
        // Uses the same dateToLong conversion as message time, so both tables store times in one
        // format.
        stmt.bindLong(13, GameInvitationConverters.dateToLong(value.getLastMsgTime()));
        // The online state is converted to text first; if the converter returns null, position 14
        // is bound as NULL.
        final String _tmp_1 = GameInvitationConverters.onlineStatusToString(value.getUserOnlineState());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getConversationId());
        }
        stmt.bindLong(16, value.getFoid());
        // is_topping is stored as the text returned by getIsTop, not as a number or boolean.
        if (value.getIsTop() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsTop());
        }
        stmt.bindLong(18, value.getUserAccountState());
      }
    };
    this.__deletionAdapterOfMessageInfo = new EntityDeletionOrUpdateAdapter<MessageInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so each call deletes at most one row.
        return "DELETE FROM `tbl_message_infos_v2` WHERE `unique_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageInfo value) {
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
      }
    };
    this.__deletionAdapterOfMessageSummaryInfo = new EntityDeletionOrUpdateAdapter<MessageSummaryInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_message_summary_info_v2` WHERE `friend_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSummaryInfo value) {
        if (value.getFriendId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFriendId());
        }
      }
    };
    this.__preparedStmtOfDeleteMessageInfos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every message for one own_id and friend_id pair in a single statement; a null
        // argument is bound as NULL, and since = NULL is never true in SQL, it matches no rows.
        final String _query = "Delete FROM tbl_message_infos_v2 WHERE own_id = ? AND friend_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUniqueId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Performs the same delete as the unique_id adapter, but takes a bare key string instead
        // of an entity.
        final String _query = "Delete FROM tbl_message_infos_v2 WHERE unique_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessageInfo(MessageInfo messages) {
    // The insert runs in its own transaction; if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageInfo.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSummary(MessageSummaryInfo summary) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageSummaryInfo.insert(summary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessageInfo(MessageInfo messageInfo) {
    __db.beginTransaction();
    try {
      // handle binds the key from the entity and runs the delete; finding no matching row is not
      // an error.
      __deletionAdapterOfMessageInfo.handle(messageInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSummary(MessageSummaryInfo messageSummary) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageSummaryInfo.handle(messageSummary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUniqueId(String unique_id) {
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so the next caller can reuse it even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUniqueId.acquire();
    __db.beginTransaction();
    try {
      if (unique_id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, unique_id);
      }
      // The affected-row count is not passed back, so deleting an id that does not exist completes
      // silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUniqueId.release(_stmt);
    }
  }

  @Override
  public void deleteMessageInfos(String own_id, String friend_id) {
    // Position 1 is own_id and position 2 is friend_id, matching the order in the WHERE clause.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageInfos.acquire();
    __db.beginTransaction();
    try {
      if (own_id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, own_id);
      }
      if (friend_id == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, friend_id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageInfos.release(_stmt);
    }
  }

  @Override
  public List<MessageSummaryInfo> getSummariesByOwnId(String own_id) {
    final String _sql = "SELECT * FROM tbl_message_summary_info_v2 WHERE own_id = ?";
    // The pooled query is sized for one argument, which must equal the number of ? marks in _sql;
    // release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (own_id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, own_id);
    }
    // The cursor must be closed before the query goes back to the pool, and the finally block does
    // the two steps in that order.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the column order from
      // SELECT * does not matter; a renamed or missing column throws IllegalArgumentException
      // here.
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friend_id");
      final int _cursorIndexOfOwnId = _cursor.getColumnIndexOrThrow("own_id");
      final int _cursorIndexOfFriendName = _cursor.getColumnIndexOrThrow("friend_name");
      final int _cursorIndexOfWinCount = _cursor.getColumnIndexOrThrow("win_count");
      final int _cursorIndexOfLostCount = _cursor.getColumnIndexOrThrow("lost_count");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("last_message");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("last_message_id");
      final int _cursorIndexOfLastMessageGameVersionCode = _cursor.getColumnIndexOrThrow("last_message_gameVersionCode");
      final int _cursorIndexOfLastMessageGamePackageName = _cursor.getColumnIndexOrThrow("last_message_gamePackageName");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfUnreadMsgCount = _cursor.getColumnIndexOrThrow("unread_msg_count");
      final int _cursorIndexOfLastMsgTime = _cursor.getColumnIndexOrThrow("last_msg_time");
      final int _cursorIndexOfUserOnlineState = _cursor.getColumnIndexOrThrow("user_online_state");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfFoid = _cursor.getColumnIndexOrThrow("foid");
      final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("is_topping");
      final int _cursorIndexOfUserAccountState = _cursor.getColumnIndexOrThrow("userAccountState");
      // getCount sizes the list up front; a query with no matching rows returns an empty list,
      // never null.
      final List<MessageSummaryInfo> _result = new ArrayList<MessageSummaryInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSummaryInfo _item;
        _item = new MessageSummaryInfo();
        final String _tmpFriendId;
        _tmpFriendId = _cursor.getString(_cursorIndexOfFriendId);
        _item.setFriendId(_tmpFriendId);
        final String _tmpOwnId;
        _tmpOwnId = _cursor.getString(_cursorIndexOfOwnId);
        _item.setOwnId(_tmpOwnId);
        final String _tmpFriendName;
        _tmpFriendName = _cursor.getString(_cursorIndexOfFriendName);
        _item.setFriendName(_tmpFriendName);
        final int _tmpWinCount;
        _tmpWinCount = _cursor.getInt(_cursorIndexOfWinCount);
        _item.setWinCount(_tmpWinCount);
        final int _tmpLostCount;
        _tmpLostCount = _cursor.getInt(_cursorIndexOfLostCount);
        _item.setLostCount(_tmpLostCount);
        final String _tmpLastMessage;
        _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        _item.setLastMessage(_tmpLastMessage);
        final String _tmpLastMessageId;
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _item.setLastMessageId(_tmpLastMessageId);
        final String _tmpLastMessageGameVersionCode;
        _tmpLastMessageGameVersionCode = _cursor.getString(_cursorIndexOfLastMessageGameVersionCode);
        _item.setLastMessageGameVersionCode(_tmpLastMessageGameVersionCode);
        final String _tmpLastMessageGamePackageName;
        _tmpLastMessageGamePackageName = _cursor.getString(_cursorIndexOfLastMessageGamePackageName);
        _item.setLastMessageGamePackageName(_tmpLastMessageGamePackageName);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _item.setSex(_tmpSex);
        final int _tmpUnreadMsgCount;
        _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
        _item.setUnreadMsgCount(_tmpUnreadMsgCount);
        final Date _tmpLastMsgTime;
        // longToDate reverses the dateToLong applied to position 13 on write.
        _tmpLastMsgTime = GameInvitationConverters.longToDate(_cursor.getLong(_cursorIndexOfLastMsgTime));
        _item.setLastMsgTime(_tmpLastMsgTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUserOnlineState);
        // stringToOnlineStatus reverses the onlineStatusToString applied on write, turning the
        // stored text back into the online state.
        _item.setUserOnlineState(GameInvitationConverters.stringToOnlineStatus(_tmp_1));
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final long _tmpFoid;
        _tmpFoid = _cursor.getLong(_cursorIndexOfFoid);
        _item.setFoid(_tmpFoid);
        final String _tmpIsTop;
        _tmpIsTop = _cursor.getString(_cursorIndexOfIsTop);
        _item.setIsTop(_tmpIsTop);
        final int _tmpUserAccountState;
        _tmpUserAccountState = _cursor.getInt(_cursorIndexOfUserAccountState);
        _item.setUserAccountState(_tmpUserAccountState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageInfo> getMessageInfos(String own_id, String friend_id) {
    final String _sql = "SELECT * FROM tbl_message_infos_v2 WHERE own_id = ? AND friend_id = ?";
    // Two arguments, own_id then friend_id, bound in that order to the two ? marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (own_id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, own_id);
    }
    if (friend_id == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, friend_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfOwnId = _cursor.getColumnIndexOrThrow("own_id");
      final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friend_id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfDisplayState = _cursor.getColumnIndexOrThrow("display_state");
      final int _cursorIndexOfActionId = _cursor.getColumnIndexOrThrow("action_id");
      final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("game_id");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfFoid = _cursor.getColumnIndexOrThrow("foid");
      final int _cursorIndexOfMsgExtra = _cursor.getColumnIndexOrThrow("msg_extra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msg_status");
      final int _cursorIndexOfMsgErrorType = _cursor.getColumnIndexOrThrow("msg_error_type");
      final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageInfo _item;
        _item = new MessageInfo();
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpOwnId;
        _tmpOwnId = _cursor.getString(_cursorIndexOfOwnId);
        _item.setOwnId(_tmpOwnId);
        final String _tmpFriendId;
        _tmpFriendId = _cursor.getString(_cursorIndexOfFriendId);
        _item.setFriendId(_tmpFriendId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpMsgData;
        _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData);
        _item.setMsgData(_tmpMsgData);
        final Date _tmpTime;
        // longToDate reverses the dateToLong applied to bind position 7.
        _tmpTime = GameInvitationConverters.longToDate(_cursor.getLong(_cursorIndexOfTime));
        _item.setTime(_tmpTime);
        final Integer _tmpDisplayState;
        // display_state is the only column in this method tested with isNull, so a stored NULL
        // comes back as a null Integer, mirroring the null branch on write.
        if (_cursor.isNull(_cursorIndexOfDisplayState)) {
          _tmpDisplayState = null;
        } else {
          _tmpDisplayState = _cursor.getInt(_cursorIndexOfDisplayState);
        }
        _item.setDisplayState(_tmpDisplayState);
        final String _tmpActionId;
        _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        _item.setActionId(_tmpActionId);
        final String _tmpGameId;
        _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        _item.setGameId(_tmpGameId);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final long _tmpFoid;
        _tmpFoid = _cursor.getLong(_cursorIndexOfFoid);
        _item.setFoid(_tmpFoid);
        final String _tmpMsgExtra;
        _tmpMsgExtra = _cursor.getString(_cursorIndexOfMsgExtra);
        _item.setMsgExtra(_tmpMsgExtra);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setMsgStatus(_tmpMsgStatus);
        final int _tmpMsgErrorType;
        _tmpMsgErrorType = _cursor.getInt(_cursorIndexOfMsgErrorType);
        _item.setMsgErrorType(_tmpMsgErrorType);
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
