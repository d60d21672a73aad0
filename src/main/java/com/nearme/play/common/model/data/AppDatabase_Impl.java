/*
 * Backs the app's Room database with one SQLite file holding nine tables: game info, subtypes,
 * user, messages, message summaries, game invitations, two recent-play tables and friend info.
 * `a(DatabaseConfiguration)` builds a `RoomOpenHelper` whose delegate creates, drops and checks
 * those tables, and the platform helper factory turns it into the open helper the database runs
 * on. `b()` registers the same tables for change tracking, `clearAllTables` empties them, and six
 * getters lazily build one DAO each. The table list appears in the CREATE, DROP, check, tracker
 * and DELETE steps, so adding, renaming or removing a table means changing all five.
 */
package com.nearme.play.common.model.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.recent.GameInfoDao;
import app.data.recent.GameInfoDaoImpl;
import app.data.recent.GameInvitationDao;
import com.nearme.play.common.model.data.f.GameInvitationDao2;
import app.data.recent.GameInvitationDaoImpl;
import com.nearme.play.common.model.data.f.MessageDao;
import app.message.store.MessageDaoImpl;
import com.nearme.play.common.model.data.f.RecentPlayGameDaoImpl2;
import com.nearme.play.common.model.data.f.UserDao;
import com.nearme.play.common.model.data.f.UserDaoImpl;
import com.nearme.play.module.friends.b.FriendDao;
import com.nearme.play.module.friends.b.FriendInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database whose six DAO getters share the instance lock and whose open helper is built
 * once per call to `a(DatabaseConfiguration)`.
 */
public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Each DAO field starts null and is filled at most once by its getter; `volatile` lets a thread
    * that reads it outside the lock see a fully built DAO.
    */
   private volatile UserDao userDao;
   private volatile MessageDao messageDao;
   private volatile GameInfoDao gameInfoDao;
   private volatile GameInvitationDao gameInvitationDao;
   /**
    * Filled by `getMessageSummaryDao` with a `RecentPlayGameDaoImpl2`, while `gameInvitationDao`
    * is filled by `getRecentPlayDao`; the field names do not match the getters that use them.
    */
   private volatile GameInvitationDao2 recentPlayGameDao;
   private volatile FriendDao friendInfoDao;

   /**
    * Wires the schema callbacks into a `RoomOpenHelper` and asks the configured factory for the
    * real open helper, so the tables exist and are checked before any DAO query runs.
    */
   @Override
   protected SupportSQLiteOpenHelper a(DatabaseConfiguration configuration) {
      // The 1 passed to the delegate is the schema version; the two strings after the delegate are
      // handed to `RoomOpenHelper`, and the first equals the identity hash the create step writes
      // into `room_master_table`.
      RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
         // Creates every table on a new database file; column types and `NOT NULL` flags here must
         // match the `TableInfo.Column` entries in `e`, or that check throws.
         @Override
         public void b(SupportSQLiteDatabase database) {
            // `pkgName` is the only primary key, so storing a second game with the same package
            // name hits the key constraint rather than adding a row; 32 columns, matching the
            // 32-entry map built in `e`.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_game_infos` (`display_name` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `vid` INTEGER, `versionCode` INTEGER NOT NULL, `description` TEXT, `sign` TEXT, `gkp_md5` TEXT, `header_md5` TEXT, `game_url` TEXT NOT NULL, `iconUrl` TEXT, `role_icon_pic_url` TEXT, `square_bg_pic_url` TEXT, `rect_bg_pic_url` TEXT, `background_style` INTEGER NOT NULL, `player_count` INTEGER, `tag` INTEGER, `display_order` INTEGER, `play_type` INTEGER NOT NULL, `resource_type` INTEGER NOT NULL, `mini_platform_version` INTEGER, `game_introduction_url` TEXT, `rank_id` TEXT, `game_tags` TEXT, `battle_mode` INTEGER, `settlement_type` INTEGER, `max_camp_count` INTEGER, `max_camp_user_count` INTEGER, `rank_unit` TEXT, `appid` INTEGER, `summary` TEXT, `src_key` TEXT, `ods_id` TEXT, PRIMARY KEY(`pkgName`))");
            // `order` is an SQL keyword, which is why every column name is wrapped in backticks;
            // without them this statement would fail to parse.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_subtype_infos` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `count` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Only `id` and the next column are required TEXT and `oid` is a required INTEGER;
            // every other user column may be NULL, which the check in `e` mirrors with `false`
            // flags.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_user` (`id` TEXT NOT NULL, `oppo_token` TEXT NOT NULL, `platform_token` TEXT, `nick_name` TEXT, `sex` TEXT, `age` INTEGER, `avatar_url` TEXT, `invisible` INTEGER, `location` TEXT, `birthday` INTEGER, `zodiac` TEXT, `signature` TEXT, `display_phone` TEXT, `oid` INTEGER NOT NULL, `user_tags` TEXT, PRIMARY KEY(`id`))");
            // Rows are keyed by `unique_id`, not by `message_id`, so two rows may share the same
            // server message id as long as their unique ids differ.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_message_infos_v2` (`unique_id` TEXT NOT NULL, `own_id` TEXT NOT NULL, `friend_id` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `type` TEXT NOT NULL, `msg_data` TEXT, `time` INTEGER NOT NULL, `display_state` INTEGER, `action_id` TEXT, `game_id` TEXT, `message_id` TEXT, `conversation_id` TEXT, `foid` INTEGER NOT NULL, `msg_extra` TEXT, `msg_status` INTEGER NOT NULL, `msg_error_type` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_message_summary_info_v2` (`friend_id` TEXT NOT NULL, `own_id` TEXT NOT NULL, `friend_name` TEXT NOT NULL, `win_count` INTEGER NOT NULL, `lost_count` INTEGER NOT NULL, `last_message` TEXT NOT NULL, `last_message_id` TEXT NOT NULL, `last_message_gameVersionCode` TEXT, `last_message_gamePackageName` TEXT, `avatar_url` TEXT NOT NULL, `sex` TEXT NOT NULL, `unread_msg_count` INTEGER NOT NULL, `last_msg_time` INTEGER NOT NULL, `user_online_state` TEXT, `conversation_id` TEXT NOT NULL, `foid` INTEGER NOT NULL, PRIMARY KEY(`friend_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_game_invitations` (`invitation_id` TEXT NOT NULL, `game_id` TEXT NOT NULL, `self_id` TEXT NOT NULL, `opponent_id` TEXT NOT NULL, `author_id` TEXT NOT NULL, `time` INTEGER NOT NULL, `local_expire_time` INTEGER NOT NULL, `inventory_state` TEXT NOT NULL, `situation` INTEGER NOT NULL, PRIMARY KEY(`invitation_id`))");
            // The older recent-play table stores one row per `id` with counters, while the `_v2`
            // table below keeps a single nullable `data` text per `own_id`.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_recent_play_game` (`id` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `own_Id` TEXT NOT NULL, `last_play_time` INTEGER NOT NULL, `total_play_times` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_recent_play_game_v2` (`own_id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`own_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_friend_info` (`oid` INTEGER NOT NULL, `ownUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `nick` TEXT, `avatar` TEXT, `gender` TEXT, `sortStr` TEXT, PRIMARY KEY(`oid`))");
            // `room_master_table` is created alongside the app tables but is left out of the DROP,
            // tracker and DELETE lists.
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // `INSERT OR REPLACE` keeps one identity row under the fixed id, so running this
            // create step again overwrites the hash instead of adding a second row.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fa8c20e1920edfa62dc76cd1ff317988\")");
         }

         // Drops the nine app tables; `IF EXISTS` lets it run on a file where some of them were
         // never created.
         @Override
         public void a(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `tbl_game_infos`");
            database.execSQL("DROP TABLE IF EXISTS `tbl_subtype_infos`");
            database.execSQL("DROP TABLE IF EXISTS `tbl_user`");
            database.execSQL("DROP TABLE IF EXISTS `tbl_message_infos_v2`");
            database.execSQL("DROP TABLE IF EXISTS `tbl_message_summary_info_v2`");
            database.execSQL("DROP TABLE IF EXISTS `tbl_game_invitations`");
            database.execSQL("DROP TABLE IF EXISTS `tbl_recent_play_game`");
            database.execSQL("DROP TABLE IF EXISTS `tbl_recent_play_game_v2`");
            database.execSQL("DROP TABLE IF EXISTS `tbl_friend_info`");
         }

         // Runs after the tables exist: when the callback list `c` is non-null, each entry's
         // `onCreate` receives the same database, in list order; a null list skips notification.
         @Override
         protected void d(SupportSQLiteDatabase database) {
            if (AppDatabase_Impl.this.c != null) {
               int size = AppDatabase_Impl.this.c.size();

               for(int i = 0; i < size; ++i) {
                  // Entries are cast to `RoomDatabase.Callback`, so anything else placed in `c`
                  // throws `ClassCastException` here.
                  RoomDatabase.Callback callback = (RoomDatabase.Callback)AppDatabase_Impl.this.c.get(i);
                  callback.onCreate(database);
               }
            }

         }

         // Open step: saves the opened database into field `a`, passes it to `a(database)`, then
         // calls each callback's `onOpen` in order.
         @Override
         public void c(SupportSQLiteDatabase database) {
            // Stored before the callbacks run, so a callback that reaches back into this database
            // already finds the open handle.
            AppDatabase_Impl.this.a = database;
            AppDatabase_Impl.this.a(database);
            if (AppDatabase_Impl.this.c != null) {
               int size = AppDatabase_Impl.this.c.size();

               for(int i = 0; i < size; ++i) {
                  RoomDatabase.Callback callback = (RoomDatabase.Callback)AppDatabase_Impl.this.c.get(i);
                  callback.onOpen(database);
               }
            }

         }

         // Compares each table on disk with the expected schema and fails on any mismatch.
         @Override
         protected void e(SupportSQLiteDatabase database) {
            // The capacity of 32 equals the number of columns put below; the other maps use their
            // own table's count, such as 5 for `tbl_subtype_infos` and 2 for
            // `tbl_recent_play_game_v2`.
            HashMap columns = new HashMap(32);
            // Arguments are name, declared type, not-null flag and primary-key position; position
            // 0 means the column is not part of the key.
            columns.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0));
            // Position 1 marks `pkgName` as the first and only key column, matching `PRIMARY
            // KEY(\`pkgName\`)` in the create step.
            columns.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1));
            // `false` because `vid` is declared `INTEGER` without `NOT NULL`; marking it `true`
            // here would make the comparison fail on a database built by the create step.
            columns.put("vid", new TableInfo.Column("vid", "INTEGER", false, 0));
            columns.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0));
            columns.put("description", new TableInfo.Column("description", "TEXT", false, 0));
            columns.put("sign", new TableInfo.Column("sign", "TEXT", false, 0));
            columns.put("gkp_md5", new TableInfo.Column("gkp_md5", "TEXT", false, 0));
            columns.put("header_md5", new TableInfo.Column("header_md5", "TEXT", false, 0));
            columns.put("game_url", new TableInfo.Column("game_url", "TEXT", true, 0));
            columns.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0));
            columns.put("role_icon_pic_url", new TableInfo.Column("role_icon_pic_url", "TEXT", false, 0));
            columns.put("square_bg_pic_url", new TableInfo.Column("square_bg_pic_url", "TEXT", false, 0));
            columns.put("rect_bg_pic_url", new TableInfo.Column("rect_bg_pic_url", "TEXT", false, 0));
            columns.put("background_style", new TableInfo.Column("background_style", "INTEGER", true, 0));
            columns.put("player_count", new TableInfo.Column("player_count", "INTEGER", false, 0));
            columns.put("tag", new TableInfo.Column("tag", "INTEGER", false, 0));
            columns.put("display_order", new TableInfo.Column("display_order", "INTEGER", false, 0));
            columns.put("play_type", new TableInfo.Column("play_type", "INTEGER", true, 0));
            columns.put("resource_type", new TableInfo.Column("resource_type", "INTEGER", true, 0));
            columns.put("mini_platform_version", new TableInfo.Column("mini_platform_version", "INTEGER", false, 0));
            columns.put("game_introduction_url", new TableInfo.Column("game_introduction_url", "TEXT", false, 0));
            columns.put("rank_id", new TableInfo.Column("rank_id", "TEXT", false, 0));
            columns.put("game_tags", new TableInfo.Column("game_tags", "TEXT", false, 0));
            columns.put("battle_mode", new TableInfo.Column("battle_mode", "INTEGER", false, 0));
            columns.put("settlement_type", new TableInfo.Column("settlement_type", "INTEGER", false, 0));
            columns.put("max_camp_count", new TableInfo.Column("max_camp_count", "INTEGER", false, 0));
            columns.put("max_camp_user_count", new TableInfo.Column("max_camp_user_count", "INTEGER", false, 0));
            columns.put("rank_unit", new TableInfo.Column("rank_unit", "TEXT", false, 0));
            columns.put("appid", new TableInfo.Column("appid", "INTEGER", false, 0));
            columns.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
            columns.put("src_key", new TableInfo.Column("src_key", "TEXT", false, 0));
            columns.put("ods_id", new TableInfo.Column("ods_id", "TEXT", false, 0));
            // Empty sets state that no foreign keys or indices are expected; the create step
            // declares none, so any added on disk would make the comparison fail.
            HashSet foreignKeys = new HashSet(0);
            HashSet indices = new HashSet(0);
            TableInfo expected = new TableInfo("tbl_game_infos", columns, foreignKeys, indices);
            // Reads the table's actual shape from the open database, so the check sees what is on
            // disk rather than what was meant to be created.
            TableInfo found = TableInfo.read(database, "tbl_game_infos");
            // Each table is checked only after the one before it passes; the first mismatch throws
            // and the rest are never read, in the order game infos, subtypes, user, messages,
            // summaries, invitations, recent play, recent play v2, friends.
            if (!expected.equals(found)) {
               // The message carries both the expected and found descriptions, so the failing
               // column can be read straight from the exception.
               throw new IllegalStateException("Migration didn't properly handle tbl_game_infos(com.nearme.play.model.data.entity.GameInfo).\n Expected:\n" + expected + "\n Found:\n" + found);
            } else {
               // Variables are reused for each table; `columns`, `foreignKeys` and `indices` must
               // be rebuilt before each `TableInfo`, or the previous table's entries would be
               // compared.
               columns = new HashMap(5);
               columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
               columns.put("name", new TableInfo.Column("name", "TEXT", true, 0));
               // Listed under its plain name; the backticks in the CREATE statement only affect
               // parsing, not the stored column name.
               columns.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
               columns.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
               columns.put("game_type", new TableInfo.Column("game_type", "INTEGER", true, 0));
               foreignKeys = new HashSet(0);
               indices = new HashSet(0);
               expected = new TableInfo("tbl_subtype_infos", columns, foreignKeys, indices);
               found = TableInfo.read(database, "tbl_subtype_infos");
               if (!expected.equals(found)) {
                  throw new IllegalStateException("Migration didn't properly handle tbl_subtype_infos(com.nearme.play.common.model.data.entity.GameSubTypeInfo).\n Expected:\n" + expected + "\n Found:\n" + found);
               } else {
                  columns = new HashMap(15);
                  columns.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                  columns.put("oppo_token", new TableInfo.Column("oppo_token", "TEXT", true, 0));
                  columns.put("platform_token", new TableInfo.Column("platform_token", "TEXT", false, 0));
                  columns.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
                  columns.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
                  columns.put("age", new TableInfo.Column("age", "INTEGER", false, 0));
                  columns.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
                  columns.put("invisible", new TableInfo.Column("invisible", "INTEGER", false, 0));
                  columns.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                  columns.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0));
                  columns.put("zodiac", new TableInfo.Column("zodiac", "TEXT", false, 0));
                  columns.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
                  columns.put("display_phone", new TableInfo.Column("display_phone", "TEXT", false, 0));
                  // `oid` is the only required INTEGER in `tbl_user`, matching `INTEGER NOT NULL`
                  // in the create step; `age`, `invisible` and `birthday` stay `false`.
                  columns.put("oid", new TableInfo.Column("oid", "INTEGER", true, 0));
                  columns.put("user_tags", new TableInfo.Column("user_tags", "TEXT", false, 0));
                  foreignKeys = new HashSet(0);
                  indices = new HashSet(0);
                  expected = new TableInfo("tbl_user", columns, foreignKeys, indices);
                  found = TableInfo.read(database, "tbl_user");
                  if (!expected.equals(found)) {
                     throw new IllegalStateException("Migration didn't properly handle tbl_user(com.nearme.play.common.model.data.entity.User).\n Expected:\n" + expected + "\n Found:\n" + found);
                  } else {
                     // Sixteen message columns; `foid`, `time`, `msg_status` and `msg_error_type`
                     // are the required integers, and `display_state` may be NULL.
                     columns = new HashMap(16);
                     columns.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                     columns.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 0));
                     columns.put("friend_id", new TableInfo.Column("friend_id", "TEXT", true, 0));
                     columns.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0));
                     columns.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                     columns.put("msg_data", new TableInfo.Column("msg_data", "TEXT", false, 0));
                     columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                     columns.put("display_state", new TableInfo.Column("display_state", "INTEGER", false, 0));
                     columns.put("action_id", new TableInfo.Column("action_id", "TEXT", false, 0));
                     columns.put("game_id", new TableInfo.Column("game_id", "TEXT", false, 0));
                     columns.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0));
                     columns.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", false, 0));
                     columns.put("foid", new TableInfo.Column("foid", "INTEGER", true, 0));
                     columns.put("msg_extra", new TableInfo.Column("msg_extra", "TEXT", false, 0));
                     columns.put("msg_status", new TableInfo.Column("msg_status", "INTEGER", true, 0));
                     columns.put("msg_error_type", new TableInfo.Column("msg_error_type", "INTEGER", true, 0));
                     foreignKeys = new HashSet(0);
                     indices = new HashSet(0);
                     expected = new TableInfo("tbl_message_infos_v2", columns, foreignKeys, indices);
                     found = TableInfo.read(database, "tbl_message_infos_v2");
                     if (!expected.equals(found)) {
                        throw new IllegalStateException("Migration didn't properly handle tbl_message_infos_v2(com.nearme.play.common.model.data.entity.MessageInfo).\n Expected:\n" + expected + "\n Found:\n" + found);
                     } else {
                        // The summary table is keyed by `friend_id` alone, so it can hold one
                        // summary row per friend id whatever the `own_id` value.
                        columns = new HashMap(16);
                        columns.put("friend_id", new TableInfo.Column("friend_id", "TEXT", true, 1));
                        columns.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 0));
                        columns.put("friend_name", new TableInfo.Column("friend_name", "TEXT", true, 0));
                        columns.put("win_count", new TableInfo.Column("win_count", "INTEGER", true, 0));
                        columns.put("lost_count", new TableInfo.Column("lost_count", "INTEGER", true, 0));
                        columns.put("last_message", new TableInfo.Column("last_message", "TEXT", true, 0));
                        columns.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0));
                        columns.put("last_message_gameVersionCode", new TableInfo.Column("last_message_gameVersionCode", "TEXT", false, 0));
                        columns.put("last_message_gamePackageName", new TableInfo.Column("last_message_gamePackageName", "TEXT", false, 0));
                        columns.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0));
                        columns.put("sex", new TableInfo.Column("sex", "TEXT", true, 0));
                        columns.put("unread_msg_count", new TableInfo.Column("unread_msg_count", "INTEGER", true, 0));
                        columns.put("last_msg_time", new TableInfo.Column("last_msg_time", "INTEGER", true, 0));
                        columns.put("user_online_state", new TableInfo.Column("user_online_state", "TEXT", false, 0));
                        columns.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 0));
                        columns.put("foid", new TableInfo.Column("foid", "INTEGER", true, 0));
                        foreignKeys = new HashSet(0);
                        indices = new HashSet(0);
                        expected = new TableInfo("tbl_message_summary_info_v2", columns, foreignKeys, indices);
                        found = TableInfo.read(database, "tbl_message_summary_info_v2");
                        if (!expected.equals(found)) {
                           throw new IllegalStateException("Migration didn't properly handle tbl_message_summary_info_v2(com.nearme.play.common.model.data.entity.MessageSummaryInfo).\n Expected:\n" + expected + "\n Found:\n" + found);
                        } else {
                           // All nine invitation columns are `true` here because every one is
                           // declared `NOT NULL` in the create step.
                           columns = new HashMap(9);
                           columns.put("invitation_id", new TableInfo.Column("invitation_id", "TEXT", true, 1));
                           columns.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 0));
                           columns.put("self_id", new TableInfo.Column("self_id", "TEXT", true, 0));
                           columns.put("opponent_id", new TableInfo.Column("opponent_id", "TEXT", true, 0));
                           columns.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0));
                           columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                           columns.put("local_expire_time", new TableInfo.Column("local_expire_time", "INTEGER", true, 0));
                           columns.put("inventory_state", new TableInfo.Column("inventory_state", "TEXT", true, 0));
                           columns.put("situation", new TableInfo.Column("situation", "INTEGER", true, 0));
                           foreignKeys = new HashSet(0);
                           indices = new HashSet(0);
                           expected = new TableInfo("tbl_game_invitations", columns, foreignKeys, indices);
                           found = TableInfo.read(database, "tbl_game_invitations");
                           if (!expected.equals(found)) {
                              throw new IllegalStateException("Migration didn't properly handle tbl_game_invitations(com.nearme.play.common.model.data.entity.GameInvitation).\n Expected:\n" + expected + "\n Found:\n" + found);
                           } else {
                              columns = new HashMap(6);
                              columns.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                              columns.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 0));
                              columns.put("own_Id", new TableInfo.Column("own_Id", "TEXT", true, 0));
                              columns.put("last_play_time", new TableInfo.Column("last_play_time", "INTEGER", true, 0));
                              columns.put("total_play_times", new TableInfo.Column("total_play_times", "INTEGER", true, 0));
                              columns.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
                              foreignKeys = new HashSet(0);
                              indices = new HashSet(0);
                              expected = new TableInfo("tbl_recent_play_game", columns, foreignKeys, indices);
                              found = TableInfo.read(database, "tbl_recent_play_game");
                              if (!expected.equals(found)) {
                                 throw new IllegalStateException("Migration didn't properly handle tbl_recent_play_game(com.nearme.play.common.model.data.entity.RecentPlayGame).\n Expected:\n" + expected + "\n Found:\n" + found);
                              } else {
                                 // Only two columns: `own_id` as the required key and `data` as
                                 // nullable text.
                                 columns = new HashMap(2);
                                 columns.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 1));
                                 columns.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                                 foreignKeys = new HashSet(0);
                                 indices = new HashSet(0);
                                 expected = new TableInfo("tbl_recent_play_game_v2", columns, foreignKeys, indices);
                                 found = TableInfo.read(database, "tbl_recent_play_game_v2");
                                 if (!expected.equals(found)) {
                                    throw new IllegalStateException("Migration didn't properly handle tbl_recent_play_game_v2(com.nearme.play.common.model.data.entity.RecentPlayGameV2).\n Expected:\n" + expected + "\n Found:\n" + found);
                                 } else {
                                       // Friend rows are keyed by the INTEGER `oid`, unlike the
                                       // TEXT keys used by most other tables.
                                       columns = new HashMap(7);
                                       columns.put("oid", new TableInfo.Column("oid", "INTEGER", true, 1));
                                       columns.put("ownUid", new TableInfo.Column("ownUid", "TEXT", true, 0));
                                       columns.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
                                       columns.put("nick", new TableInfo.Column("nick", "TEXT", false, 0));
                                       columns.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
                                       columns.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
                                       columns.put("sortStr", new TableInfo.Column("sortStr", "TEXT", false, 0));
                                       foreignKeys = new HashSet(0);
                                       indices = new HashSet(0);
                                       expected = new TableInfo("tbl_friend_info", columns, foreignKeys, indices);
                                       found = TableInfo.read(database, "tbl_friend_info");
                                       // Last table in the chain; passing it ends the method
                                       // without error, meaning all nine tables matched.
                                       if (!expected.equals(found)) {
                                          throw new IllegalStateException("Migration didn't properly handle tbl_friend_info(com.nearme.play.module.friends.vo.FriendInfo).\n Expected:\n" + expected + "\n Found:\n" + found);
                                       }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }, "fa8c20e1920edfa62dc76cd1ff317988", "08ee4492ca016e826bfc813dd0260afa");
      // The helper configuration takes the context and file name from the given configuration and
      // uses the `RoomOpenHelper` above as its callback, which is how the create, open and check
      // steps get called.
      SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(helper).build();
      // Delegates construction to the configured factory, so the SQLite open-helper implementation
      // is chosen by whoever built the configuration.
      return configuration.sqliteOpenHelperFactory.create(helperConfig);
   }

   /**
    * Returns a tracker over the same nine table names; writes to a table missing from this array
    * would not notify observers of that table.
    */
   @Override
   protected InvalidationTracker b() {
      return new InvalidationTracker(this, new String[]{"tbl_game_infos", "tbl_subtype_infos", "tbl_user", "tbl_message_infos_v2", "tbl_message_summary_info_v2","tbl_game_invitations", "tbl_recent_play_game",  "tbl_recent_play_game_v2", "tbl_friend_info"});
   }

   /**
    * Empties every app table in one transaction, then checkpoints the write-ahead log and compacts
    * the file.
    */
   @Override
   public void clearAllTables() {
      // Refuses to run on the main thread, since nine deletes, a checkpoint and a `VACUUM` can
      // block for a long time.
      super.assertNotMainThread();
      SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();

      try {
         // With the deletes in one transaction, a failure part-way leaves no table half-cleared:
         // `setTransactionSuccessful` is then skipped and `endTransaction` rolls every delete
         // back.
         super.beginTransaction();
         database.execSQL("DELETE FROM `tbl_game_infos`");
         database.execSQL("DELETE FROM `tbl_subtype_infos`");
         database.execSQL("DELETE FROM `tbl_user`");
         database.execSQL("DELETE FROM `tbl_message_infos_v2`");
         database.execSQL("DELETE FROM `tbl_message_summary_info_v2`");
         database.execSQL("DELETE FROM `tbl_game_invitations`");
         database.execSQL("DELETE FROM `tbl_recent_play_game`");
         database.execSQL("DELETE FROM `tbl_recent_play_game_v2`");
         database.execSQL("DELETE FROM `tbl_friend_info`");
         // Reached only if all nine deletes succeed; an exception jumps straight to the `finally`
         // block.
         super.setTransactionSuccessful();
      } finally {
         // Runs whether or not the deletes succeeded, so the transaction is always closed before
         // the maintenance below.
         super.endTransaction();
         database.query("PRAGMA wal_checkpoint(FULL)").close();
         // `VACUUM` cannot run inside a transaction, so it is skipped when an outer transaction is
         // still open on this connection, for example if the caller had begun one.
         if (!database.inTransaction()) {
            database.execSQL("VACUUM");
         }

      }

   }

   /**
    * Double-checked lazy creation: the unlocked read serves the common case after the first call,
    * and the lock ensures only one `UserDaoImpl` is ever stored.
    */
   @Override
   public UserDao getUserDao() {
      if (this.userDao != null) {
         return this.userDao;
      } else {
         // Locks on the database instance itself, so all six DAO getters, and any other code that
         // synchronizes on this object, wait on the same lock.
         synchronized(this) {
            // Checked again under the lock because another thread may have filled the field
            // between the first check and taking the lock.
            if (this.userDao == null) {
               this.userDao = new UserDaoImpl(this);
            }

            return this.userDao;
         }
      }
   }

   /**
    * Same lazy pattern as `getUserDao`; the returned `MessageDaoImpl` is built with this database
    * and reused for every later call.
    */
   @Override
   public MessageDao getMessageDao() {
      if (this.messageDao != null) {
         return this.messageDao;
      } else {
         synchronized(this) {
            if (this.messageDao == null) {
               this.messageDao = new MessageDaoImpl(this);
            }

            return this.messageDao;
         }
      }
   }

   /**
    * Same lazy pattern, building one `GameInfoDaoImpl` over this database.
    */
   @Override
   public GameInfoDao getGameInfoDao() {
      if (this.gameInfoDao != null) {
         return this.gameInfoDao;
      } else {
         synchronized(this) {
            if (this.gameInfoDao == null) {
               this.gameInfoDao = new GameInfoDaoImpl(this);
            }

            return this.gameInfoDao;
         }
      }
   }

   /**
    * Returns a `GameInvitationDao` built as `GameInvitationDaoImpl` and cached in
    * `gameInvitationDao`, although the getter is named for recent play.
    */
   @Override
   public app.data.recent.GameInvitationDao getRecentPlayDao() {
      if (this.gameInvitationDao != null) {
         return this.gameInvitationDao;
      } else {
         synchronized(this) {
            if (this.gameInvitationDao == null) {
               this.gameInvitationDao = new GameInvitationDaoImpl(this);
            }

            return this.gameInvitationDao;
         }
      }
   }

   /**
    * Returns the `GameInvitationDao2` type, built as `RecentPlayGameDaoImpl2` and cached in
    * `recentPlayGameDao`; callers get that same instance every time.
    */
   @Override
   public com.nearme.play.common.model.data.f.GameInvitationDao2 getMessageSummaryDao() {
      if (this.recentPlayGameDao != null) {
         return this.recentPlayGameDao;
      } else {
         synchronized(this) {
            if (this.recentPlayGameDao == null) {
               this.recentPlayGameDao = new RecentPlayGameDaoImpl2(this);
            }

            return this.recentPlayGameDao;
         }
      }
   }

   /**
    * Same lazy pattern, building one `FriendInfoDaoImpl` and caching it in `friendInfoDao`.
    */
   @Override
   public FriendDao getFriendDao() {
      if (this.friendInfoDao != null) {
         return this.friendInfoDao;
      } else {
         synchronized(this) {
            if (this.friendInfoDao == null) {
               this.friendInfoDao = new FriendInfoDaoImpl(this);
            }

            return this.friendInfoDao;
         }
      }
   }
}
