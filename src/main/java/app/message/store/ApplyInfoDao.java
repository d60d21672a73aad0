/*
 * Room DAO for tbl_apply_info. It lists the rows of one owner uid, and inserts or updates single
 * records, replacing any row whose key clashes.
 */
package app.message.store;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.im.entity.ApplyInfo;

import java.util.List;

@Dao
public interface ApplyInfoDao {
    @Query("SELECT * FROM tbl_apply_info WHERE my_uid = :myUid")
    List<ApplyInfo> queryByMyUid(String myUid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApplyInfo info);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ApplyInfo info);
}
