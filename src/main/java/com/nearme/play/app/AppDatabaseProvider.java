/*
 * Opens the app's encrypted Room database through WCDB and carries each older on-disk schema
 * forward to the current one. Room picks a chain of the registered Migration objects from the
 * file's stored version to the target, and each step runs raw SQL. After migrating, the tables
 * must match what Room expects from the entity classes in AppDatabase, or opening fails
 * validation. Table creation shared by several steps lives in the private create helpers, and
 * buildDatabase wires the migrations, the cipher settings and the file name together.
 */
package com.nearme.play.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nearme.play.common.dao.AppDatabase;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

public class AppDatabaseProvider {
    /**
     * With one body shared by versions 1, 2 and 3, each of them reaches 4 in a single step. Room
     * prefers the longest available jump, so an upgrade of a version-2 file to 13 runs
     * MIGRATION_2_4 and then the nine single steps from 4 to 13.
     */
    static final Migration MIGRATION_1_4 = new Migration(1, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            createQgVideoInfoTable(db);
        }
    };

    /**
     * Same body as MIGRATION_1_4; CREATE TABLE IF NOT EXISTS keeps the step from failing when the
     * video table is already present.
     */
    static final Migration MIGRATION_2_4 = new Migration(2, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            createQgVideoInfoTable(db);
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            createQgVideoInfoTable(db);
        }
    };

    /**
     * The video table made by the steps into 4 lacks these two columns, so every path from below 5
     * passes through here to add them.
     */
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so
            // existing rows get 0. The same holds for each NOT NULL column added in the steps
            // below.
            String sql1 = "ALTER TABLE " + "tbl_qg_video_info" + " ADD COLUMN " + "cropType" + " INTEGER NOT NULL DEFAULT 0";
            db.execSQL(sql1);
            String sql2 = "ALTER TABLE " + "tbl_qg_video_info" + " ADD COLUMN " + "videoOffset" + " INTEGER NOT NULL DEFAULT 0";
            db.execSQL(sql2);
        }
    };

    /**
     * Widens four existing tables and creates tbl_apply_info. Each ADD COLUMN throws if the column
     * already exists, so this step relies on Room running it only on a version-5 file.
     */
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE tbl_message_summary_info_v2 ADD COLUMN is_topping TEXT");
            db.execSQL("ALTER TABLE tbl_friend_info ADD COLUMN describe TEXT");
            db.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN icon_url_vertical TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN aid TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN uid TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN followingCount INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN followerCount INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN followEachOtherCount INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN constellation INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN openId TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN third_token TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN auth_code TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN new_platform_token TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN login_type INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN auto_login INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN register_area TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN address TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN account_name TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN refresh_begin_time INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN userSign TEXT");
            // Created without userAccountState, which MIGRATION_12_13 adds afterwards; the text
            // data_key is the primary key.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_apply_info` (`data_key` TEXT NOT NULL, `_id` INTEGER NOT NULL, `my_uid` TEXT NOT NULL, `f_oid` INTEGER NOT NULL, `uid` TEXT, `my_apply` INTEGER NOT NULL, `status` INTEGER NOT NULL, `nick` TEXT, `avatar` TEXT, `gender` TEXT, `ctime` INTEGER NOT NULL, `hasExposure` INTEGER NOT NULL, PRIMARY KEY(`data_key`))");
        }
    };

    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN actualNickName TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN actualAvatar TEXT");
        }
    };

    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN confirmTransform INTEGER NOT NULL DEFAULT 0");
        }
    };


    /**
     * The traceId and updateSize columns of this table come from the next two steps, not from
     * createGameLoadInfosTable.
     */
    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            createGameLoadInfosTable(db);
        }
    };

    static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            createApkGameInstallRecordTable(db);
        }
    };
    static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE tbl_game_load_infos ADD COLUMN traceId TEXT");
        }
    };

    static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE tbl_game_load_infos ADD COLUMN updateSize INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * One of the three tables, tbl_apply_info, only exists from MIGRATION_5_6 on, so this step
     * depends on that one having run earlier in the chain.
     */
    static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE tbl_friend_info ADD COLUMN userAccountState INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_apply_info ADD COLUMN userAccountState INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_message_summary_info_v2 ADD COLUMN userAccountState INTEGER NOT NULL DEFAULT 0");
        }
    };


    /**
     * Creates the video table in its version-4 shape. Columns added by later steps must not be put
     * here, because MIGRATION_4_5 would then fail when it adds them again.
     */
    private static void createQgVideoInfoTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_qg_video_info (video_id TEXT NOT NULL," +
                "video_url TEXT," +
                "video_title TEXT," +
                "video_summary TEXT," +
                "video_duration INTEGER NOT NULL DEFAULT 0," +
                "video_preview TEXT," +
                "play_times INTEGER NOT NULL DEFAULT 0," +
                "like_times INTEGER NOT NULL DEFAULT 0," +
                "source TEXT," +
                "is_liked INTEGER NOT NULL DEFAULT 0," +
                "is_recent_play_game INTEGER NOT NULL DEFAULT 0," +
                "width INTEGER NOT NULL DEFAULT 0," +
                "height INTEGER NOT NULL DEFAULT 0," +
                "pkgName TEXT," +
                "srcKey TEXT," +
                "traceId TEXT," +
                "sessionId TEXT," +
                "PRIMARY KEY(video_id))");
    }

    /**
     * For the same reason as the video table, traceId and updateSize must stay out of this
     * statement, since MIGRATION_10_11 and MIGRATION_11_12 add them.
     */
    private static void createGameLoadInfosTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_game_load_infos (pkgName TEXT NOT NULL," +
                        "status INTEGER NOT NULL DEFAULT 0," +
                        "percent REAL NOT NULL DEFAULT 0," +
                        "totalLength INTEGER NOT NULL DEFAULT 0," +
                        "speed INTEGER NOT NULL DEFAULT 0," +
                        "errorCode INTEGER NOT NULL DEFAULT 0," +
                        "isUpdate INTEGER NOT NULL DEFAULT 0," +
                        "type INTEGER NOT NULL DEFAULT 0," +
                        "gameIconUrl TEXT ," +
                        "name TEXT ," +
                        "time TEXT ," +
                        "size INTEGER NOT NULL DEFAULT 0," +
                        "updateDesc TEXT ," +
                        "appid INTEGER ," +
                        "versionName TEXT ," +
                        "PRIMARY KEY(pkgName))"
        );
    }

    /**
     * Install records keyed by package name. data_json is NOT NULL with no default, which CREATE
     * TABLE allows because the new table starts empty.
     */
    private static void createApkGameInstallRecordTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_apk_game_install_record (pkg_name TEXT NOT NULL," +
                "display_status INTEGER NOT NULL DEFAULT 0," +
                "install_status INTEGER NOT NULL DEFAULT 0," +
                "data_json TEXT NOT NULL," +
                "PRIMARY KEY(pkg_name))");
    }

    /**
     * Each call builds a new database object; nothing here caches it.
     */
    public AppDatabase buildDatabase(Context context) {
        // Page size, KDF iteration count and passphrase together decide how an existing file is
        // decrypted, so changing any of them leaves files written with the old values unreadable.
        SQLiteCipherSpec cipher = new SQLiteCipherSpec().setPageSize(4096).setKDFIteration(64000);
        String password = "DB_PASSPHRASE_PLACEHOLDER";
        // Write-ahead logging lets reads run alongside a write, and asyncCheckpointEnabled has
        // WCDB run the WAL checkpoints off the writing thread.
        WCDBOpenHelperFactory factory =
                new WCDBOpenHelperFactory()
                        .passphrase(password.getBytes())
                        .cipherSpec(cipher)
                        .writeAheadLoggingEnabled(true)
                        .asyncCheckpointEnabled(true);
        // The application context keeps the database from holding on to an activity. Room only
        // knows the migrations passed here, so an unlisted step leaves no path and opening an
        // older file fails.
        return Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "EnInstantGame.db")
                .addMigrations(MIGRATION_1_4, MIGRATION_2_4,MIGRATION_3_4,MIGRATION_4_5,MIGRATION_5_6,MIGRATION_6_7,MIGRATION_7_8,MIGRATION_8_9,MIGRATION_9_10,MIGRATION_10_11,MIGRATION_11_12, MIGRATION_12_13)
                .openHelperFactory(factory)
                .build();
    }
}
