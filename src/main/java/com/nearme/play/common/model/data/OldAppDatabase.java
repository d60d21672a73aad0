/*
 * Unencrypted Room database over the same entities, at schema version 5, exposed as one lazily
 * built instance per process. Four migrations chain versions 1 to 5. Room applies, in order, each
 * step whose start version matches the file, then checks the result against the entity
 * definitions.
 */
package com.nearme.play.common.model.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nearme.play.common.model.data.entity.AdEntity;
import com.nearme.play.common.model.data.entity.MessageEntity;
import com.nearme.play.common.model.data.entity.GameInfoEntity;
import com.nearme.play.common.model.data.entity.UserEntity;
import com.nearme.play.common.model.data.entity.RecentPlayEntity;
import com.nearme.play.common.model.data.entity.MessageSummaryEntity;
import com.nearme.play.common.model.data.entity.FriendInfoEntity;
import app.data.recent.GameInfoDao;
import app.data.recent.GameInvitationDao;
import com.nearme.play.common.model.data.dao.MessageDao;
import com.nearme.play.common.model.data.dao.GameInvitationDao2;
import com.nearme.play.common.model.data.dao.UserDao;
import com.nearme.play.data.game.entity.GameEntity;
import com.nearme.play.module.friends.dao.FriendDao;
import com.nearme.play.module.friends.entity.FriendEntity;

@Database(entities = {GameEntity.class, GameInfoEntity.class, AdEntity.class, UserEntity.class,
        RecentPlayEntity.class, MessageEntity.class, MessageSummaryEntity.class, FriendInfoEntity.class, FriendEntity.class}, version = 5, exportSchema = false)
public abstract class OldAppDatabase extends RoomDatabase {

    /**
     * get GameInfoDao.
     *
     * @return GameInfoDao
     */
    public abstract GameInfoDao getGameInfoDao();

    /**
     * get UserDao.
     *
     * @return UserDao
     */
    public abstract UserDao getUserDao();

    /**
     * get getMessageDao.
     *
     * @return MessageDao
     */
    public abstract MessageDao getMessageDao();

    /**
     * get RecentPlayDao.
     *
     * @return GameInvitationDao
     */
    public abstract GameInvitationDao getRecentPlayDao();

    public abstract GameInvitationDao2 getMessageSummaryDao();

    public abstract FriendDao getFriendDao();

    // Guards the lazy creation of `instance`; this lock is separate from `AppDatabase`'s.
    private static final Object lock = new Object();

    private static OldAppDatabase instance;

    public static OldAppDatabase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // A file at version 2 runs `MIGRATION_2_3`, then `MIGRATION_3_4`, then
                // `MIGRATION_4_5`. With no destructive fallback configured, a file whose version
                // has no path to 5 makes Room fail on open.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        OldAppDatabase.class, "InstantGame.db")
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                        .build();
            }
            return instance;
        }
    }

    // Adds user profile columns, a message id column, a v2 recent-play table and game tags. The
    // added columns are nullable with no default, so existing rows get NULL.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN location TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN birthday INTEGER");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN zodiac TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN signature TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN display_phone TEXT");
            database.execSQL("ALTER TABLE tbl_message_infos ADD COLUMN message_id TEXT");

            // Plain CREATE TABLE without IF NOT EXISTS, so this step fails if the table is already
            // there.
            database.execSQL("CREATE TABLE `tbl_recent_play_game_v2` (`own_id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`own_id`))");

            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN game_tags TEXT");
        }
    };

    // Adds game battle and rank columns, user id and tag columns, and new message,
    // conversation-summary and friend tables.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 1、game信息
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN battle_mode INTEGER DEFAULT 1");
            // With DEFAULT 1, existing game rows read 1 for `battle_mode` and `settlement_type`
            // instead of NULL.
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN settlement_type INTEGER DEFAULT 1");
            // These columns have no default, so existing rows get NULL.
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN max_camp_count INTEGER");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN max_camp_user_count INTEGER");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN rank_unit TEXT");

            // 2、user 逻辑
            // 增加 oid integer not null
            // 增加 tag text
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN oid INTEGER NOT NULL DEFAULT 0");
            // The preceding NOT NULL `oid` column needs its DEFAULT 0, because SQLite rejects
            // adding a NOT NULL column without a default to a table that has rows.
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN user_tags TEXT");

            // 3、消息、会话摘要和好友表
            database.execSQL("CREATE TABLE IF NOT EXISTS tbl_message_infos_v2 (unique_id TEXT NOT NULL,"
                    + "own_id TEXT NOT NULL,"
                    + "friend_id TEXT NOT NULL,"
                    + "sender_id TEXT NOT NULL,"
                    + "type TEXT NOT NULL,"
                    + "msg_data TEXT ,"
                    + "time INTEGER NOT NULL DEFAULT 0,"
                    + "display_state INTEGER,"
                    + "action_id TEXT,"
                    + "game_id TEXT,"
                    + "message_id TEXT,"
                    + "conversation_id TEXT,"
                    + "foid INTEGER NOT NULL DEFAULT 0,"
                    + "msg_extra TEXT,"
                    + "msg_status INTEGER NOT NULL DEFAULT 0,"
                    + "msg_error_type INTEGER NOT NULL DEFAULT 0,"
                    + "PRIMARY KEY(unique_id))");
            // Keyed by `friend_id` alone, so there is one summary row per friend. IF NOT EXISTS
            // lets the statement succeed when the table is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS tbl_message_summary_info_v2 (friend_id TEXT NOT NULL,"
                    + "own_id TEXT NOT NULL,"
                    + "friend_name TEXT NOT NULL,"
                    + "win_count INTEGER NOT NULL DEFAULT 0,"
                    + "lost_count INTEGER NOT NULL DEFAULT 0,"
                    + "last_message TEXT NOT NULL,"
                    + "last_message_id TEXT NOT NULL,"
                    + "last_message_gameVersionCode TEXT,"
                    + "last_message_gamePackageName TEXT,"
                    + "avatar_url TEXT NOT NULL,"
                    + "sex TEXT NOT NULL,"
                    + "unread_msg_count INTEGER NOT NULL DEFAULT 0,"
                    + "last_msg_time INTEGER NOT NULL DEFAULT 0,"
                    + "user_online_state TEXT,"
                    + "conversation_id TEXT NOT NULL,"
                    + "foid INTEGER NOT NULL DEFAULT 0,"
                    + "PRIMARY KEY(friend_id))");
            // Friend rows are keyed by the integer `oid`; `ownUid` and `uid` are required text.
            database.execSQL("CREATE TABLE IF NOT EXISTS tbl_friend_info (oid INTEGER NOT NULL,"
                    + "ownUid TEXT NOT NULL,"
                    + "uid TEXT NOT NULL,"
                    + "nick TEXT,"
                    + "avatar TEXT,"
                    + "gender TEXT,"
                    + "sortStr TEXT,"
                    + "PRIMARY KEY(oid))");
        }
    };

    // Adds only `appid` to games; existing rows get 0.
    static final Migration MIGRATION_3_4 = new Migration(3,4) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN appid INTEGER DEFAULT 0");
        }
    };

    // Adds three nullable text columns to games; existing rows get NULL for each.
    static final Migration MIGRATION_4_5 = new Migration(4,5) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN summary TEXT");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN src_key TEXT");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN ods_id TEXT");
        }
    };

}
