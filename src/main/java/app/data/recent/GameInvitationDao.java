/*
 * Room DAO for tbl_game_invitations that lists the rows for one self_id, inserts with REPLACE so a
 * conflicting row is overwritten, and deletes the row matching a given entity.
 */
package app.data.recent;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.data.GameInvitationEntity;

import java.util.List;

@Dao
public interface GameInvitationDao {

    @Query("SELECT * FROM tbl_game_invitations WHERE self_id = :selfId")
    List<GameInvitationEntity> queryBySelfId(String selfId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GameInvitationEntity gameInvitation);

    @Delete
    void delete(GameInvitationEntity gameInvitation);
}
