/*
 * Room entity with one row per friend in tbl_message_summary_info_v2, keyed by friend_id. It holds
 * the latest message, unread and win/lost counts, profile fields, online state and a pin flag.
 * Fields are private and reached through getters and setters. Date and OnlineStatusEnum columns
 * are stored through GameInvitationConverters. checkRequiredFields fills null fields with defaults
 * and logs the record, using toString for the detail text.
 */
package app.message.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.data.GameInvitationConverters;

import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.Date;

import log.Logger2;

@Entity(tableName = "tbl_message_summary_info_v2")
public class MessageSummaryInfo {
    /**
     * Primary key: saving another summary with the same friendId targets the same row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "friend_id")
    private String friendId;

    @NonNull
    @ColumnInfo(name = "own_id")
    private String ownId;

    @NonNull
    @ColumnInfo(name = "friend_name")
    private String friendName;

    @NonNull
    @ColumnInfo(name = "win_count")
    private int winCount;

    @NonNull
    @ColumnInfo(name = "lost_count")
    private int lostCount;

    @NonNull
    @ColumnInfo(name = "last_message")
    private String lastMessage;

    @NonNull
    @ColumnInfo(name = "last_message_id")
    private String lastMessageId;

    /**
     * Marked nullable, yet checkRequiredFields still replaces a null here, and in the package name
     * below, with an empty string.
     */
    @Nullable
    @ColumnInfo(name = "last_message_gameVersionCode")
    private String lastMessageGameVersionCode;

    @Nullable
    @ColumnInfo(name = "last_message_gamePackageName")
    private String lastMessageGamePackageName;

    @NonNull
    @ColumnInfo(name = "avatar_url")
    private String avatarUrl;

    @NonNull
    @ColumnInfo(name = "sex")
    private String sex;

    @NonNull
    @ColumnInfo(name = "unread_msg_count")
    private int unreadMsgCount;

    /**
     * Stored through GameInvitationConverters, since SQLite has no date type. checkRequiredFields
     * sets a null here to the current time.
     */
    @NonNull
    @ColumnInfo(name = "last_msg_time")
    @TypeConverters(GameInvitationConverters.class)
    private Date lastMsgTime;

    @ColumnInfo(name = "user_online_state")
    @TypeConverters(GameInvitationConverters.class)
    private OnlineStatusEnum userOnlineState;

    @NonNull
    @ColumnInfo(name = "conversation_id")
    private String conversationId;

    /**
     * A primitive long, so a new instance starts at 0 and the column can never hold null.
     */
    @ColumnInfo(name = "foid")
    private long foid;

    @ColumnInfo(name = "is_topping")
    private String isTop;

    @ColumnInfo(name = "userAccountState")
    private int userAccountState;

    @Override
    public String toString() {
        // Prints every field except conversationId, with labels that differ from some field names
        // (lastMsg, fOid). checkRequiredFields puts this text in its log line.
        return "MessageSummaryInfo{" +
                "friendId='" + friendId + '\'' +
                ", ownId='" + ownId + '\'' +
                ", friendName='" + friendName + '\'' +
                ", winCount=" + winCount +
                ", lostCount=" + lostCount +
                ", lastMsg='" + lastMessage + '\'' +
                ", lastMsgId='" + lastMessageId + '\'' +
                ", lastMsgGameVersionCode='" + lastMessageGameVersionCode + '\'' +
                ", lastMsgGamePackageName='" + lastMessageGamePackageName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", sex='" + sex + '\'' +
                ", unreadMsgCount=" + unreadMsgCount +
                ", lastMsgTime=" + lastMsgTime +
                ", userOnlineState=" + userOnlineState +
                ", fOid=" + foid +
                ", isTop=" + isTop +
                ", userAccountState=" + userAccountState +
                '}';
    }

    public int getUserAccountState() {
        return userAccountState;
    }

    public void setUserAccountState(int userAccountState) {
        this.userAccountState = userAccountState;
    }

    public void setUserOnlineState(OnlineStatusEnum userOnlineState) {
        this.userOnlineState = userOnlineState;
    }

    public OnlineStatusEnum getUserOnlineState() {
        return userOnlineState;
    }


    // Replaces null required fields with defaults and logs the last offending field.
    public void checkRequiredFields() {
        // Each later check overwrites errorField, so only the last null field in check order is
        // named. Example: if ownId and sex are both null, both become empty strings and the log
        // names only sex.
        boolean isCorrupted = false;
        String errorField = "";
        // Null strings default to the empty string. The order of these checks decides which field
        // name the log reports.
        if (this.friendId == null) {
            this.friendId = "";
            isCorrupted = true;
            errorField = "friendId";
        }
        if (this.ownId == null) {
            this.ownId = "";
            isCorrupted = true;
            errorField = "ownId";
        }
        if (this.friendName == null) {
            this.friendName = "";
            isCorrupted = true;
            errorField = "friendName";
        }
        if (this.lastMessage == null) {
            this.lastMessage = "";
            isCorrupted = true;
            errorField = "lastMsg";
        }
        if (this.lastMessageId == null) {
            this.lastMessageId = "";
            isCorrupted = true;
            errorField = "lastMsgId";
        }
        if (this.lastMessageGameVersionCode == null) {
            this.lastMessageGameVersionCode = "";
            isCorrupted = true;
            errorField = "lastMsgGameVersionCode";
        }
        if (this.lastMessageGamePackageName == null) {
            this.lastMessageGamePackageName = "";
            isCorrupted = true;
            errorField = "lastMsgGamePackageName";
        }
        if (this.avatarUrl == null) {
            this.avatarUrl = "";
            isCorrupted = true;
            errorField = "avatarUrl";
        }
        if (this.sex == null) {
            this.sex = "";
            isCorrupted = true;
            errorField = "sex";
        }
        // A missing time becomes the moment of the check, not a fixed value.
        if (this.lastMsgTime == null) {
            this.lastMsgTime = new Date();
            isCorrupted = true;
            errorField = "lastMsgTime";
        }
        if (this.isTop == null) {
            this.isTop = "";
            isCorrupted = true;
            errorField = "isTop";
        }
        // Logs one line per call, and only when something was replaced; a record with every
        // checked field set produces no log. conversationId, userOnlineState and the numeric
        // fields are not checked.
        if (isCorrupted) {
            Logger2.error("DATABASE", "check params error, field " + errorField + " can not be null, detail=" + this);
        }
    }

    @NonNull
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @NonNull
    public String getConversationId() {
        return conversationId;
    }

    public long getFoid() {
        return foid;
    }

    @NonNull
    public String getFriendId() {
        return friendId;
    }

    @NonNull
    public String getFriendName() {
        return friendName;
    }

    /**
     * setIsTop accepts null, so this getter can return null until checkRequiredFields has run.
     */
    @NonNull
    public String getIsTop() {
        return isTop;
    }

    @NonNull
    public String getLastMessage() {
        return lastMessage;
    }

    @Nullable
    public String getLastMessageGamePackageName() {
        return lastMessageGamePackageName;
    }

    @Nullable
    public String getLastMessageGameVersionCode() {
        return lastMessageGameVersionCode;
    }

    @NonNull
    public String getLastMessageId() {
        return lastMessageId;
    }

    @NonNull
    public Date getLastMsgTime() {
        return lastMsgTime;
    }

    @NonNull
    public int getLostCount() {
        return lostCount;
    }

    @NonNull
    public String getOwnId() {
        return ownId;
    }

    @NonNull
    public String getSex() {
        return sex;
    }

    @NonNull
    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    @NonNull
    public int getWinCount() {
        return winCount;
    }

    public void setAvatarUrl(@NonNull String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setConversationId(@NonNull String conversationId) {
        this.conversationId = conversationId;
    }

    public void setFoid(long foid) {
        this.foid = foid;
    }

    public void setFriendId(@NonNull String friendId) {
        this.friendId = friendId;
    }

    public void setFriendName(@NonNull String friendName) {
        this.friendName = friendName;
    }

    /**
     * Has no annotation and takes null as given. A null stays until checkRequiredFields turns it
     * into an empty string.
     */
    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setLastMessage(@NonNull String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageGamePackageName(@Nullable String lastMessageGamePackageName) {
        this.lastMessageGamePackageName = lastMessageGamePackageName;
    }

    public void setLastMessageGameVersionCode(@Nullable String lastMessageGameVersionCode) {
        this.lastMessageGameVersionCode = lastMessageGameVersionCode;
    }

    public void setLastMessageId(@NonNull String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    /**
     * The Date is stored by reference, so later changes to the caller's Date object show in this
     * field.
     */
    public void setLastMsgTime(@NonNull Date lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setLostCount(@NonNull int lostCount) {
        this.lostCount = lostCount;
    }

    public void setOwnId(@NonNull String ownId) {
        this.ownId = ownId;
    }

    public void setSex(@NonNull String sex) {
        this.sex = sex;
    }

    public void setUnreadMsgCount(@NonNull int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public void setWinCount(@NonNull int winCount) {
        this.winCount = winCount;
    }
}
