/*
 * Room queries over tbl_apk_game_install_record: read rows whose display_status is 0, set display
 * or install status by package name, insert with replace on conflict, and delete by package name.
 */
package app.download.store;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;

import java.util.List;

@Dao
public interface ApkGameInstallRecordDao {

    @Query("SELECT * FROM tbl_apk_game_install_record WHERE display_status = 0")
    List<ApkGameInstallRecordInfo> getUndisplayedRecords();

    /**
     * The :arg0 and :arg1 placeholders bind to the parameters of the same name, so arg0 is the
     * package name and arg1 the new status.
     */
    @Query("UPDATE tbl_apk_game_install_record SET display_status= :arg1 WHERE pkg_name = :arg0")
    void updateDisplayStatus(String arg0, int arg1);

    @Query("UPDATE tbl_apk_game_install_record SET install_status =:arg1 WHERE pkg_name = :arg0")
    void updateInstallStatus(String arg0, int arg1);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApkGameInstallRecordInfo apkGameInstallRecordInfo);

    @Query("DELETE FROM tbl_apk_game_install_record WHERE pkg_name = :arg0")
    void deleteByPkgName(String arg0);
}
