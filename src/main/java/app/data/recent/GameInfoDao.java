/*
 * Room DAO that deletes the tbl_game_infos rows whose pkgName matches.
 */
package app.data.recent;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface GameInfoDao {
    @Query("DELETE FROM tbl_game_infos where pkgName = :pkgName")
    void deleteByPkgName(String pkgName);
}
