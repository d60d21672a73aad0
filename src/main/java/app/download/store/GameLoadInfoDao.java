/*
 * Room access to tbl_game_load_infos: read every row, insert with replace on conflict, and update
 * the existing row that matches the model's primary key.
 */
package app.download.store;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.nearme.play.model.data.entity.GameDownloadInfo;

import java.util.List;

@Dao
public interface GameLoadInfoDao {
    @Query("SELECT * FROM tbl_game_load_infos")
    List<GameDownloadInfo> queryAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GameDownloadInfo model);

    @Update
    void update(GameDownloadInfo model);
}
