/*
 * Room DAO for tbl_qg_video_info: insert replaces any row that conflicts on a key, and a lookup by
 * video_id returns at most one row.
 */
package video.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.nearme.play.model.data.entity.QgVideoInfo;

@Dao
public interface VideoInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QgVideoInfo info);

    @Query("SELECT * FROM tbl_qg_video_info WHERE video_id = :arg0 LIMIT 1")
    QgVideoInfo findByVideoId(String arg0);
}
