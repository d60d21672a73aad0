/*
 * Defines the app's Room database over nine entity tables, saved in the file "InstantGame.db" and
 * declared at schema version 13. Callers share one instance through getInstance and reach the
 * tables through the abstract DAO accessors, whose bodies Room generates. When an older file is
 * opened, Room runs the registered Migration objects one after another, so each one may rely on
 * tables and columns that earlier steps created. Each migration only adds columns or creates
 * tables, so rows already stored are kept; added columns are null or take their declared default.
 */
package com.nearme.play.common.dao;

import ad.FriendDao;
import ad.MessageDao;
import ad.RecentPlayGameDao;
import ad.UserDao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ig.RecentPlayGame;

import nt.AssignmentDataManager;
import app.message.store.MessageInfo;
import nt.MessageSummaryDao;
import app.message.store.MessageSummaryInfo;

import app.im.entity.FriendInfo;

import tf.GameInfo;

import vc.AppInfo;
import vc.DeviceInfo;
import vc.GameSession;
import vc.UserInfo;

@Database(entities = {GameInfo.class, UserInfo.class, GameSession.class, MessageInfo.class, MessageSummaryInfo.class, RecentPlayGame.class, AppInfo.class, DeviceInfo.class, FriendInfo.class}, exportSchema = false, version = 13)
public abstract class OldAppDatabase extends RoomDatabase {

    // Guards the lazy creation in getInstance so concurrent first calls cannot build two databases
    // on the same file.
    private static final Object lock = new Object();
    // Holds the single database once built; it stays null until the first getInstance call and is
    // never cleared in this class.
    private static OldAppDatabase instance;

    // Lazily builds the database on first use and returns the same object on every later call. The
    // whole check-and-build runs inside the lock, so a second caller waits and then sees the built
    // instance. Passing the application context means the long-lived singleton never keeps a
    // reference to the caller's Activity.
    public static OldAppDatabase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Room chains the registered steps by version number: a file at version 3 runs
                // 3→4, then 4→5, and so on up to 8, in that order, within the upgrade.
                instance = Room.databaseBuilder(context.getApplicationContext(), OldAppDatabase.class, "InstantGame.db")
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8).build();
            }
            return instance;
        }
    }

    // Room generates each accessor below; every call returns a DAO bound to this database
    // instance.
    public abstract AssignmentDataManager getAssignmentDataManager();

    public abstract UserDao getUserDao();

    public abstract MessageDao getMessageDao();

    public abstract MessageSummaryDao getMessageSummaryDao();

    public abstract FriendDao getFriendDao();

    public abstract RecentPlayGameDao getRecentPlayGameDao();

    // Adds the profile columns to tbl_user, message_id to tbl_message_infos and game_tags to
    // tbl_game_infos, and creates tbl_recent_play_game_v2 keyed by own_id. The added columns have
    // no default, so existing rows read them as null.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN location TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN birthday INTEGER");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN zodiac TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN signature TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN display_phone TEXT");
            database.execSQL("ALTER TABLE tbl_message_infos ADD COLUMN message_id TEXT");
            database.execSQL("CREATE TABLE `tbl_recent_play_game_v2` (`own_id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`own_id`))");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN game_tags TEXT");
        }
    };

    // Adds game and user columns, then creates the v2 message tables and the friend table.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Because of DEFAULT 1, existing game rows read 1 for battle_mode and settlement_type
            // instead of null, while the later columns without a default stay null.
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN battle_mode INTEGER DEFAULT 1");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN settlement_type INTEGER DEFAULT 1");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN max_camp_count INTEGER");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN max_camp_user_count INTEGER");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN rank_unit TEXT");
            // SQLite accepts an added NOT NULL column only with a non-null default, so every
            // existing user row gets oid 0.
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN oid INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN user_tags TEXT");
            // IF NOT EXISTS means the statement does nothing if tbl_message_infos_v2 already
            // exists. Rows are keyed by unique_id, and the NOT NULL DEFAULT 0 columns (time, foid,
            // msg_status, msg_error_type) are 0 when an insert leaves them out.
            database.execSQL("CREATE TABLE IF NOT EXISTS tbl_message_infos_v2 "
                    + "(unique_id TEXT NOT NULL,"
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
            // The primary key is friend_id alone, so the table holds at most one summary row per
            // friend_id, even if own_id differs.
            database.execSQL("CREATE TABLE IF NOT EXISTS tbl_message_summary_info_v2 "
                    + "(friend_id TEXT NOT NULL,"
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
            // The primary key is oid, so at most one friend row exists per oid, whatever ownUid it
            // belongs to.
            database.execSQL("CREATE TABLE IF NOT EXISTS tbl_friend_info ("
                    + "oid INTEGER NOT NULL,"
                    + "ownUid TEXT NOT NULL,"
                    + "uid TEXT NOT NULL,"
                    + "nick TEXT,"
                    + "avatar TEXT,"
                    + "gender TEXT,"
                    + "sortStr TEXT,"
                    + "PRIMARY KEY(oid))");
        }
    };

    // Existing game rows get appid 0.
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN appid INTEGER DEFAULT 0");
        }
    };

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN summary TEXT");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN src_key TEXT");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN ods_id TEXT");
        }
    };
    // Adds is_topping to tbl_message_summary_info_v2 and describe to tbl_friend_info. Both tables
    // are created in step 2→3, which the chain always runs before this step.
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tbl_message_summary_info_v2 ADD COLUMN is_topping TEXT");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN icon_url_vertical TEXT");
            database.execSQL("ALTER TABLE tbl_friend_info ADD COLUMN describe TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN aid TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN uid TEXT");
            // The counters and flags added as NOT NULL DEFAULT 0 read 0 for users stored before
            // this step.
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN followingCount INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN followerCount INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN followEachOtherCount INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN constellation INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN openId TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN third_token TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN auth_code TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN new_platform_token TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN login_type INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN auto_login INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN register_area TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN address TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN account_name TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN refresh_begin_time INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN userSign TEXT");
        }
    };

    // Adds two nullable text columns to tbl_user; existing rows read them as null.
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN actualNickName TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN actualAvatar TEXT");
        }
    };

    // The NOT NULL DEFAULT 0 column gives every existing user confirmTransform 0.
    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN confirmTransform INTEGER NOT NULL DEFAULT 0");
        }
    };
}
