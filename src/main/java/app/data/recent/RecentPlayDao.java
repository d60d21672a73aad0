/*
 * Room DAO over two recent-play tables. findByOwnId returns one RecentPlayGameV2 for an owner from
 * the v2 table, and listByOwnId returns all RecentPlayGame rows for an owner from
 * tbl_recent_play_game. insert writes v2 rows with REPLACE, and deleteAll clears only the non-v2
 * table.
 */
package app.data.recent;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.nearme.play.common.model.data.entity.RecentPlayGame;
import com.nearme.play.common.model.data.entity.RecentPlayGameV2;

import java.util.List;

@Dao
public interface RecentPlayDao {

    @Query("SELECT * FROM tbl_recent_play_game_v2 WHERE own_id = :ownId")
    RecentPlayGameV2 findByOwnId(String ownId);

    @Query("SELECT * FROM tbl_recent_play_game WHERE own_id = :ownId")
    List<RecentPlayGame> listByOwnId(String ownId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentPlayGameV2 recentPlayGame);

    @Query("DELETE FROM tbl_recent_play_game")
    void deleteAll();
}
