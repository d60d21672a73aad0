/*
 * Saves, deletes and reads chat messages and per-friend summaries through Room; inserts overwrite
 * a clashing row, while bulk deletes and reads select by owner id, or by owner and friend id
 * together.
 */
package app.message.store;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO for the chat messages in tbl_message_infos_v2 and the per-friend summaries in
 * tbl_message_summary_info_v2.
 */
@Dao
public interface MessageDao {
    /**
     * REPLACE removes a row that clashes on a key and inserts this one, so saving a message twice
     * keeps only the newer copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessageInfo(MessageInfo messages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSummary(MessageSummaryInfo summary);

    @Delete
    void deleteMessageInfo(MessageInfo messageInfo);

    @Delete
    void deleteSummary(MessageSummaryInfo messageSummary);

    @Query("DELETE FROM tbl_message_infos_v2 WHERE unique_id = :unique_id")
    void deleteByUniqueId(String unique_id);

    /**
     * Only message rows go; the matching summary row stays until deleteSummary is called.
     */
    @Query("DELETE FROM tbl_message_infos_v2 WHERE own_id = :own_id AND friend_id = :friend_id")
    void deleteMessageInfos(String own_id, String friend_id);

    @Query("SELECT * FROM tbl_message_summary_info_v2 WHERE own_id = :own_id")
    List<MessageSummaryInfo> getSummariesByOwnId(String own_id);

    @Query("SELECT * FROM tbl_message_infos_v2 WHERE own_id = :own_id AND friend_id = :friend_id")
    List<MessageInfo> getMessageInfos(String own_id, String friend_id);
}
