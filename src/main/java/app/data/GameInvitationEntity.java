/*
 * Room entity for table tbl_game_invitations, with one row per invitation keyed by invitation_id.
 * Each row records the game, self, opponent and author ids, an invitation time, a local expiry
 * time, the invitation state and an integer situation. Both dates and the state pass through
 * GameInvitationConverters, so the dates are stored as epoch milliseconds and the state as enum
 * text. Room reads and fills each private field through the plain getters and setters.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

import java.util.Date;

@Entity(tableName = "tbl_game_invitations")
public class GameInvitationEntity {
    /**
     * invitation_id is the primary key, so the table holds at most one row per invitation id.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "invitation_id")
    private String invitationId;

    @NonNull
    @ColumnInfo(name = "game_id")
    private String gameId;

    @NonNull
    @ColumnInfo(name = "self_id")
    private String selfId;

    @NonNull
    @ColumnInfo(name = "opponent_id")
    private String opponentId;

    @NonNull
    @ColumnInfo(name = "author_id")
    private String authorId;

    /**
     * Stored as epoch milliseconds through dateToLong and rebuilt with longToDate on read.
     */
    @NonNull
    @ColumnInfo(name = "time")
    @TypeConverters(GameInvitationConverters.class)
    private Date time;

    @NonNull
    @ColumnInfo(name = "local_expire_time")
    @TypeConverters(GameInvitationConverters.class)
    private Date localExpireTime;

    /**
     * Written with invitationStateToString and read back with stringToInvitationState, so the
     * stored text must stay an exact constant name.
     */
    @NonNull
    @ColumnInfo(name = "inventory_state")
    @TypeConverters(GameInvitationConverters.class)
    private GameInvitationState inventoryState;

    @ColumnInfo(name = "situation")
    private int situation;


    public String getAuthorId() {
        return this.authorId;
    }

    public String getGameId() {
        return this.gameId;
    }

    public GameInvitationState getInventoryState() {
        return this.inventoryState;
    }

    public String getInvitationId() {
        return this.invitationId;
    }

    public Date getLocalExpireTime() {
        return this.localExpireTime;
    }

    public String getOpponentId() {
        return this.opponentId;
    }

    public String getSelfId() {
        return this.selfId;
    }

    public int getSituation() {
        return this.situation;
    }

    public Date getTime() {
        return this.time;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setInventoryState(GameInvitationState inventoryState) {
        this.inventoryState = inventoryState;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public void setLocalExpireTime(Date date) {
        this.localExpireTime = date;
    }

    public void setOpponentId(String opponentId) {
        this.opponentId = opponentId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public void setSituation(int situation) {
        this.situation = situation;
    }

    public void setTime(Date date) {
        this.time = date;
    }

}
