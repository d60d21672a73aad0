/*
 * Describes one stored chat message row in tbl_message_infos_v2, keyed by uniqueId. MessageDaoImpl
 * reads its getters when binding statements and calls its setters when copying cursor rows back.
 * Fields marked @NonNull become NOT NULL columns, and time is stored as a long through
 * GameInvitationConverters. The status is kept as a raw int, msgStatus, which getStatus and
 * setStatus translate to and from MessageStatus values.
 */
package app.message.store;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.data.GameInvitationConverters;

import com.oplus.play.feature.im.internel.database.MessageStatus;

import java.util.Date;

@Entity(tableName = "tbl_message_infos_v2")
public class MessageInfo {
  /**
   * Primary key; inserting a row with an existing value replaces that row.
   */
  @ColumnInfo(name = "unique_id")
  @PrimaryKey
  @NonNull
  private String uniqueId;

  @ColumnInfo(name = "own_id")
  @NonNull
  private String ownId;

  @ColumnInfo(name = "friend_id")
  @NonNull
  private String friendId;

  @ColumnInfo(name = "sender_id")
  @NonNull
  private String senderId;

  @ColumnInfo(name = "type")
  @NonNull
  private String type;

  @ColumnInfo(name = "msg_data")
  private String msgData;

  @ColumnInfo(name = "time")
  @NonNull
  @TypeConverters(GameInvitationConverters.class)
  private Date time;

  /**
   * Boxed so that a row can hold NULL here, which the DAO keeps distinct from any number.
   */
  @ColumnInfo(name = "display_state")
  private Integer displayState;

  @ColumnInfo(name = "action_id")
  private String actionId;

  @ColumnInfo(name = "game_id")
  private String gameId;

  @ColumnInfo(name = "message_id")
  private String messageId;

  @ColumnInfo(name = "conversation_id")
  private String conversationId;

  @ColumnInfo(name = "foid")
  private long foid;

  @ColumnInfo(name = "msg_extra")
  private String msgExtra;

  /**
   * Raw code behind getStatus and setStatus; 0, 1, 2 and 3 are the four known states.
   */
  @ColumnInfo(name = "msg_status")
  private int msgStatus;

  @ColumnInfo(name = "msg_error_type")
  private int msgErrorType;

  /**
   * Room builds each row object through this no-argument constructor, then fills it column by
   * column through the setters.
   */
  public MessageInfo() {
  }

  public void setUniqueId(@NonNull String uniqueId) {
    this.uniqueId = uniqueId;
  }

  @NonNull
  public String getUniqueId() {
    return uniqueId;
  }

  public void setOwnId(@NonNull String ownId) {
    this.ownId = ownId;
  }

  @NonNull
  public String getOwnId() {
    return ownId;
  }

  public void setFriendId(@NonNull String friendId) {
    this.friendId = friendId;
  }

  @NonNull
  public String getFriendId() {
    return friendId;
  }

  public void setSenderId(@NonNull String senderId) {
    this.senderId = senderId;
  }

  @NonNull
  public String getSenderId() {
    return senderId;
  }

  public void setType(@NonNull String type) {
    this.type = type;
  }

  @NonNull
  public String getType() {
    return type;
  }

  public void setTime(@NonNull Date time) {
    this.time = time;
  }

  @NonNull
  public Date getTime() {
    return time;
  }

  public void setDisplayState(Integer displayState) {
    this.displayState = displayState;
  }

  public Integer getDisplayState() {
    return displayState;
  }

  public void setActionId(String actionId) {
    this.actionId = actionId;
  }

  public String getActionId() {
    return actionId;
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }

  public String getGameId() {
    return gameId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public String getMessageId() {
    return messageId;
  }

  public void setConversationId(String conversationId) {
    this.conversationId = conversationId;
  }

  public String getConversationId() {
    return conversationId;
  }

  public void setFoid(long foid) {
    this.foid = foid;
  }

  public long getFoid() {
    return foid;
  }

  public void setMsgExtra(String msgExtra) {
    this.msgExtra = msgExtra;
  }

  /**
   * Maps codes 0 to 3 onto LOADING, FINISH, FAIL and ILLEGAL; any other code, such as 7 or -1,
   * reads as LOADING, while getMsgStatus still returns the raw number.
   */
  public MessageStatus getStatus() {
    if (msgStatus == 0) {
      return MessageStatus.LOADING;
    } else if (msgStatus == 1) {
      return MessageStatus.FINISH;
    } else if (msgStatus == 2) {
      return MessageStatus.FAIL;
    } else if (msgStatus == 3) {
      return MessageStatus.ILLEGAL;
    } else {
      return MessageStatus.LOADING;
    }
  }

  /**
   * Inverse of getStatus: setStatus(FAIL) stores 2, which getStatus reads back as FAIL; a null or
   * unlisted status leaves msgStatus unchanged.
   */
  public void setStatus(MessageStatus status) {
    if (status == MessageStatus.LOADING) {
      msgStatus = 0;
    } else if (status == MessageStatus.FINISH) {
      msgStatus = 1;
    } else if (status == MessageStatus.FAIL) {
      msgStatus = 2;
    } else if (status == MessageStatus.ILLEGAL) {
      msgStatus = 3;
    }
  }

  @NonNull
  public String getMsgData() {
    return msgData;
  }

  public void setMsgData(@NonNull String msgData) {
    this.msgData = msgData;
  }

  public String getMsgExtra() {
    return msgExtra;
  }

  public void setMsgErrorType(int msgErrorType) {
    this.msgErrorType = msgErrorType;
  }

  public int getMsgErrorType() {
    return msgErrorType;
  }

  public int getMsgStatus() {
    return msgStatus;
  }

  /**
   * Sets the raw code with no range check, and the DAO stores it exactly as given.
   */
  public void setMsgStatus(int msgStatus) {
    this.msgStatus = msgStatus;
  }
}
