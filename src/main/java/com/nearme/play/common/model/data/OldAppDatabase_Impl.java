/*
 * Defines the schema of a nine-table SQLite database and hands out its data access objects through
 * Room. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and checks the
 * tables. The helper it returns therefore builds tables in a fresh file, checks the schema after a
 * migration and runs callbacks on each open. The table names appear separately in the CREATE
 * statements, the DROP list, validateMigration, the InvalidationTracker list and clearAllTables,
 * and all of these must stay in step. The six getters each build one DAO per database object on
 * first use and share it across threads.
 */
package com.nearme.play.common.model.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.recent.GameInfoDao;
import com.nearme.play.common.model.data.f.GameInfoDaoImpl2;
import app.data.recent.GameInvitationDao;
import com.nearme.play.common.model.data.f.RecentPlayGameDaoImpl;
import com.nearme.play.common.model.data.f.MessageDao;
import com.nearme.play.common.model.data.f.SubtypeInfoDaoImpl;
import com.nearme.play.common.model.data.f.GameInvitationDao2;
import com.nearme.play.common.model.data.f.GameInvitationDaoImpl2;
import com.nearme.play.common.model.data.f.UserDao;
import com.nearme.play.common.model.data.f.MessageDaoImpl2;
import com.nearme.play.module.friends.b.FriendDao;
import com.nearme.play.module.friends.b.FriendDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database whose base class supplies mCallbacks, mDatabase, the transaction helpers and
 * the open helper used below.
 */
public final class OldAppDatabase_Impl extends OldAppDatabase {
  /**
   * Holds the GameInfoDao built on the first call to getGameInfoDao. It is volatile so the
   * unsynchronised null check in the getter sees a fully built instance published by another
   * thread.
   */
  private volatile GameInfoDao gameInfoDao;

  /**
   * Holds the UserDao returned by getUserDao; it is filled with a MessageDaoImpl2 on first use and
   * is null before that.
   */
  private volatile UserDao messageDao;

  /**
   * Holds the MessageDao returned by getMessageDao; it is filled with a SubtypeInfoDaoImpl on
   * first use.
   */
  private volatile MessageDao subtypeInfoDao;

  /**
   * Holds the GameInvitationDao returned by getRecentPlayDao; it is filled with a
   * RecentPlayGameDaoImpl on first use.
   */
  private volatile GameInvitationDao recentPlayGameDao;

  /**
   * Holds the GameInvitationDao2 returned by getMessageSummaryDao; it is filled with a
   * GameInvitationDaoImpl2 on first use.
   */
  private volatile GameInvitationDao2 gameInvitationDao;

  /**
   * Holds the FriendDao returned by getFriendDao; like the other cached DAOs it is written only
   * inside synchronized(this).
   */
  private volatile FriendDao friendDao;

  /**
   * Called by the Room base class when the database object is built. The returned helper opens the
   * file lazily, so none of the delegate methods run until the first read or write.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 passed to the delegate is the schema version, which RoomOpenHelper compares with the
    // version stored in the file to choose between create, migrate or nothing. The two strings
    // after the delegate are identity hashes that RoomOpenHelper checks against room_master_table
    // on open. The first of them must equal the one inserted by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs only on a new, empty file, or after dropAllTables in a destructive migration. It
      // creates every table with its columns, nullability and single-column primary key.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Game rows are keyed by pkgName, so a second row with the same package name conflicts
        // with the first. A column without NOT NULL here must be declared nullable in the matching
        // TableInfo.Column below, or validateMigration rejects an upgraded file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_game_infos` (`display_name` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `vid` INTEGER, `versionCode` INTEGER NOT NULL, `description` TEXT, `sign` TEXT, `gkp_md5` TEXT, `header_md5` TEXT, `game_url` TEXT NOT NULL, `iconUrl` TEXT, `role_icon_pic_url` TEXT, `square_bg_pic_url` TEXT, `rect_bg_pic_url` TEXT, `background_style` INTEGER NOT NULL, `player_count` INTEGER, `tag` INTEGER, `display_order` INTEGER, `play_type` INTEGER NOT NULL, `resource_type` INTEGER NOT NULL, `mini_platform_version` INTEGER, `game_introduction_url` TEXT, `rank_id` TEXT, `game_tags` TEXT, `battle_mode` INTEGER, `settlement_type` INTEGER, `max_camp_count` INTEGER, `max_camp_user_count` INTEGER, `rank_unit` TEXT, `appid` INTEGER, `summary` TEXT, `src_key` TEXT, `ods_id` TEXT, PRIMARY KEY(`pkgName`))");
        // The column named order is a reserved SQL word, so every identifier is wrapped in
        // backticks; without the quoting this statement would not parse.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_subtype_infos` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `count` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the text id; oid is NOT NULL even though it is not part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_user` (`id` TEXT NOT NULL, `oppo_token` TEXT NOT NULL, `platform_token` TEXT, `nick_name` TEXT, `sex` TEXT, `age` INTEGER, `avatar_url` TEXT, `invisible` INTEGER, `location` TEXT, `birthday` INTEGER, `zodiac` TEXT, `signature` TEXT, `display_phone` TEXT, `oid` INTEGER NOT NULL, `user_tags` TEXT, PRIMARY KEY(`id`))");
        // Message rows are keyed by unique_id, not by the nullable message_id, so a message is
        // stored once per unique_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_message_infos_v2` (`unique_id` TEXT NOT NULL, `own_id` TEXT NOT NULL, `friend_id` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `type` TEXT NOT NULL, `msg_data` TEXT, `time` INTEGER NOT NULL, `display_state` INTEGER, `action_id` TEXT, `game_id` TEXT, `message_id` TEXT, `conversation_id` TEXT, `foid` INTEGER NOT NULL, `msg_extra` TEXT, `msg_status` INTEGER NOT NULL, `msg_error_type` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        // Summary rows are keyed by friend_id alone, so there is at most one summary row per
        // friend_id whatever its own_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_message_summary_info_v2` (`friend_id` TEXT NOT NULL, `own_id` TEXT NOT NULL, `friend_name` TEXT NOT NULL, `win_count` INTEGER NOT NULL, `lost_count` INTEGER NOT NULL, `last_message` TEXT NOT NULL, `last_message_id` TEXT NOT NULL, `last_message_gameVersionCode` TEXT, `last_message_gamePackageName` TEXT, `avatar_url` TEXT NOT NULL, `sex` TEXT NOT NULL, `unread_msg_count` INTEGER NOT NULL, `last_msg_time` INTEGER NOT NULL, `user_online_state` TEXT, `conversation_id` TEXT NOT NULL, `foid` INTEGER NOT NULL, PRIMARY KEY(`friend_id`))");
        // Invitation rows are keyed by invitation_id; every column is NOT NULL, so each insert
        // must supply all nine values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_game_invitations` (`invitation_id` TEXT NOT NULL, `game_id` TEXT NOT NULL, `self_id` TEXT NOT NULL, `opponent_id` TEXT NOT NULL, `author_id` TEXT NOT NULL, `time` INTEGER NOT NULL, `local_expire_time` INTEGER NOT NULL, `inventory_state` TEXT NOT NULL, `situation` INTEGER NOT NULL, PRIMARY KEY(`invitation_id`))");
        // The older recent-play table keeps one row per id; own_Id has a capital I, and
        // validateMigration uses that exact spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_recent_play_game` (`id` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `own_Id` TEXT NOT NULL, `last_play_time` INTEGER NOT NULL, `total_play_times` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`id`))");
        // The newer recent-play table holds one row per own_id with a single nullable data column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_recent_play_game_v2` (`own_id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`own_id`))");
        // Friend rows are keyed by the integer oid, not by uid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_friend_info` (`oid` INTEGER NOT NULL, `ownUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `nick` TEXT, `avatar` TEXT, `gender` TEXT, `sortStr` TEXT, PRIMARY KEY(`oid`))");
        // The bookkeeping table is missing from the DROP and DELETE lists, so it survives
        // dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row. Re-running createAllTables after
        // a destructive migration therefore overwrites the stored hash instead of adding a second
        // row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fa8c20e1920edfa62dc76cd1ff317988\")");
      }

      // Used when a version change has no migration path and destructive fallback applies. It
      // removes the nine entity tables, and createAllTables then rebuilds them empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run on a file where some tables were never created without failing
        // partway through.
        _db.execSQL("DROP TABLE IF EXISTS `tbl_game_infos`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_subtype_infos`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_user`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_message_infos_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_message_summary_info_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_game_invitations`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_recent_play_game`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_recent_play_game_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_friend_info`");
      }

      // Runs after createAllTables on a brand-new file; each registered callback receives the
      // database in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null, in which case no callback runs instead of the loop
        // throwing.
        if (OldAppDatabase_Impl.this.mCallbacks != null) {
          int _size = OldAppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OldAppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished. Shared state is set up
      // before user callbacks run, so queries made from a callback work.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection so the base class's later calls reach this database.
        OldAppDatabase_Impl.this.mDatabase = _db;
        // Prepares the invalidation tracker on this connection before the callbacks, so changes
        // made inside a callback are already tracked.
        OldAppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // Same null-tolerant loop as in onCreate, but calling onOpen.
        if (OldAppDatabase_Impl.this.mCallbacks != null) {
          int _size = OldAppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OldAppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called by RoomOpenHelper after migrations run. It compares each table's real schema with
      // the expected one and throws on the first difference, so a bad migration fails at open time
      // rather than later in a query.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a declared type, a not-null flag and a primary-key position,
        // where 0 means outside the key and 1 means the first key column. The capacity of 32
        // equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsTblGameInfos = new HashMap<String, TableInfo.Column>(32);
        _columnsTblGameInfos.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0));
        // pkgName is the only column with position 1, which matches PRIMARY KEY(`pkgName`); a
        // table rebuilt without that key would read back with position 0 and fail the comparison.
        _columnsTblGameInfos.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1));
        // vid is nullable because the CREATE statement gives it no NOT NULL. A migration that
        // declared `vid INTEGER NOT NULL` would read back with notNull true, so equals returns
        // false and the open throws.
        _columnsTblGameInfos.put("vid", new TableInfo.Column("vid", "INTEGER", false, 0));
        _columnsTblGameInfos.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0));
        _columnsTblGameInfos.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsTblGameInfos.put("sign", new TableInfo.Column("sign", "TEXT", false, 0));
        _columnsTblGameInfos.put("gkp_md5", new TableInfo.Column("gkp_md5", "TEXT", false, 0));
        _columnsTblGameInfos.put("header_md5", new TableInfo.Column("header_md5", "TEXT", false, 0));
        _columnsTblGameInfos.put("game_url", new TableInfo.Column("game_url", "TEXT", true, 0));
        _columnsTblGameInfos.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0));
        _columnsTblGameInfos.put("role_icon_pic_url", new TableInfo.Column("role_icon_pic_url", "TEXT", false, 0));
        _columnsTblGameInfos.put("square_bg_pic_url", new TableInfo.Column("square_bg_pic_url", "TEXT", false, 0));
        _columnsTblGameInfos.put("rect_bg_pic_url", new TableInfo.Column("rect_bg_pic_url", "TEXT", false, 0));
        _columnsTblGameInfos.put("background_style", new TableInfo.Column("background_style", "INTEGER", true, 0));
        _columnsTblGameInfos.put("player_count", new TableInfo.Column("player_count", "INTEGER", false, 0));
        _columnsTblGameInfos.put("tag", new TableInfo.Column("tag", "INTEGER", false, 0));
        _columnsTblGameInfos.put("display_order", new TableInfo.Column("display_order", "INTEGER", false, 0));
        _columnsTblGameInfos.put("play_type", new TableInfo.Column("play_type", "INTEGER", true, 0));
        _columnsTblGameInfos.put("resource_type", new TableInfo.Column("resource_type", "INTEGER", true, 0));
        _columnsTblGameInfos.put("mini_platform_version", new TableInfo.Column("mini_platform_version", "INTEGER", false, 0));
        _columnsTblGameInfos.put("game_introduction_url", new TableInfo.Column("game_introduction_url", "TEXT", false, 0));
        _columnsTblGameInfos.put("rank_id", new TableInfo.Column("rank_id", "TEXT", false, 0));
        _columnsTblGameInfos.put("game_tags", new TableInfo.Column("game_tags", "TEXT", false, 0));
        _columnsTblGameInfos.put("battle_mode", new TableInfo.Column("battle_mode", "INTEGER", false, 0));
        _columnsTblGameInfos.put("settlement_type", new TableInfo.Column("settlement_type", "INTEGER", false, 0));
        _columnsTblGameInfos.put("max_camp_count", new TableInfo.Column("max_camp_count", "INTEGER", false, 0));
        _columnsTblGameInfos.put("max_camp_user_count", new TableInfo.Column("max_camp_user_count", "INTEGER", false, 0));
        _columnsTblGameInfos.put("rank_unit", new TableInfo.Column("rank_unit", "TEXT", false, 0));
        _columnsTblGameInfos.put("appid", new TableInfo.Column("appid", "INTEGER", false, 0));
        _columnsTblGameInfos.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
        _columnsTblGameInfos.put("src_key", new TableInfo.Column("src_key", "TEXT", false, 0));
        _columnsTblGameInfos.put("ods_id", new TableInfo.Column("ods_id", "TEXT", false, 0));
        // The empty sets state that this table has no foreign keys and no indices, so an index
        // added by a migration makes the read schema differ.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblGameInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblGameInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblGameInfos = new TableInfo("tbl_game_infos", _columnsTblGameInfos, _foreignKeysTblGameInfos, _indicesTblGameInfos);
        // Reads the live columns, foreign keys and indices of the table from the open database.
        final TableInfo _existingTblGameInfos = TableInfo.read(_db, "tbl_game_infos");
        // A mismatch in any column's name, type affinity, nullability or key role triggers the
        // exception. The message carries both schemas so the difference can be found in the log.
        if (! _infoTblGameInfos.equals(_existingTblGameInfos)) {
          // Thrown from inside the open, so the call that triggered the open fails instead of
          // working against a wrong schema.
          throw new IllegalStateException("Migration didn't properly handle tbl_game_infos(com.nearme.play.model.data.entity.GameInfo).\n"
                  + " Expected:\n" + _infoTblGameInfos + "\n"
                  + " Found:\n" + _existingTblGameInfos);
        }
        // order and count need no quoting as map keys, even though the SQL statement needs
        // backticks around them.
        final HashMap<String, TableInfo.Column> _columnsTblSubtypeInfos = new HashMap<String, TableInfo.Column>(5);
        _columnsTblSubtypeInfos.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTblSubtypeInfos.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTblSubtypeInfos.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsTblSubtypeInfos.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsTblSubtypeInfos.put("game_type", new TableInfo.Column("game_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblSubtypeInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblSubtypeInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblSubtypeInfos = new TableInfo("tbl_subtype_infos", _columnsTblSubtypeInfos, _foreignKeysTblSubtypeInfos, _indicesTblSubtypeInfos);
        final TableInfo _existingTblSubtypeInfos = TableInfo.read(_db, "tbl_subtype_infos");
        if (! _infoTblSubtypeInfos.equals(_existingTblSubtypeInfos)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_subtype_infos(com.nearme.play.common.model.data.entity.GameSubTypeInfo).\n"
                  + " Expected:\n" + _infoTblSubtypeInfos + "\n"
                  + " Found:\n" + _existingTblSubtypeInfos);
        }
        // Fifteen columns: id is the text key and oid must be non-null, matching the CREATE
        // statement for tbl_user.
        final HashMap<String, TableInfo.Column> _columnsTblUser = new HashMap<String, TableInfo.Column>(15);
        _columnsTblUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTblUser.put("oppo_token", new TableInfo.Column("oppo_token", "TEXT", true, 0));
        _columnsTblUser.put("platform_token", new TableInfo.Column("platform_token", "TEXT", false, 0));
        _columnsTblUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsTblUser.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsTblUser.put("age", new TableInfo.Column("age", "INTEGER", false, 0));
        _columnsTblUser.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsTblUser.put("invisible", new TableInfo.Column("invisible", "INTEGER", false, 0));
        _columnsTblUser.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsTblUser.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0));
        _columnsTblUser.put("zodiac", new TableInfo.Column("zodiac", "TEXT", false, 0));
        _columnsTblUser.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsTblUser.put("display_phone", new TableInfo.Column("display_phone", "TEXT", false, 0));
        _columnsTblUser.put("oid", new TableInfo.Column("oid", "INTEGER", true, 0));
        _columnsTblUser.put("user_tags", new TableInfo.Column("user_tags", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblUser = new TableInfo("tbl_user", _columnsTblUser, _foreignKeysTblUser, _indicesTblUser);
        final TableInfo _existingTblUser = TableInfo.read(_db, "tbl_user");
        if (! _infoTblUser.equals(_existingTblUser)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_user(com.nearme.play.common.model.data.entity.User).\n"
                  + " Expected:\n" + _infoTblUser + "\n"
                  + " Found:\n" + _existingTblUser);
        }
        // The capacity of 16 matches the sixteen message columns; only unique_id carries key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsTblMessageInfosV2 = new HashMap<String, TableInfo.Column>(16);
        _columnsTblMessageInfosV2.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsTblMessageInfosV2.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 0));
        _columnsTblMessageInfosV2.put("friend_id", new TableInfo.Column("friend_id", "TEXT", true, 0));
        _columnsTblMessageInfosV2.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0));
        _columnsTblMessageInfosV2.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsTblMessageInfosV2.put("msg_data", new TableInfo.Column("msg_data", "TEXT", false, 0));
        _columnsTblMessageInfosV2.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsTblMessageInfosV2.put("display_state", new TableInfo.Column("display_state", "INTEGER", false, 0));
        _columnsTblMessageInfosV2.put("action_id", new TableInfo.Column("action_id", "TEXT", false, 0));
        _columnsTblMessageInfosV2.put("game_id", new TableInfo.Column("game_id", "TEXT", false, 0));
        _columnsTblMessageInfosV2.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0));
        _columnsTblMessageInfosV2.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", false, 0));
        _columnsTblMessageInfosV2.put("foid", new TableInfo.Column("foid", "INTEGER", true, 0));
        _columnsTblMessageInfosV2.put("msg_extra", new TableInfo.Column("msg_extra", "TEXT", false, 0));
        _columnsTblMessageInfosV2.put("msg_status", new TableInfo.Column("msg_status", "INTEGER", true, 0));
        _columnsTblMessageInfosV2.put("msg_error_type", new TableInfo.Column("msg_error_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblMessageInfosV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblMessageInfosV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblMessageInfosV2 = new TableInfo("tbl_message_infos_v2", _columnsTblMessageInfosV2, _foreignKeysTblMessageInfosV2, _indicesTblMessageInfosV2);
        final TableInfo _existingTblMessageInfosV2 = TableInfo.read(_db, "tbl_message_infos_v2");
        if (! _infoTblMessageInfosV2.equals(_existingTblMessageInfosV2)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_message_infos_v2(com.nearme.play.common.model.data.entity.MessageInfo).\n"
                  + " Expected:\n" + _infoTblMessageInfosV2 + "\n"
                  + " Found:\n" + _existingTblMessageInfosV2);
        }
        // friend_id is the sole key column, as in the CREATE statement, so a migration that
        // widened the key to include own_id would fail this check.
        final HashMap<String, TableInfo.Column> _columnsTblMessageSummaryInfoV2 = new HashMap<String, TableInfo.Column>(16);
        _columnsTblMessageSummaryInfoV2.put("friend_id", new TableInfo.Column("friend_id", "TEXT", true, 1));
        _columnsTblMessageSummaryInfoV2.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 0));
        _columnsTblMessageSummaryInfoV2.put("friend_name", new TableInfo.Column("friend_name", "TEXT", true, 0));
        _columnsTblMessageSummaryInfoV2.put("win_count", new TableInfo.Column("win_count", "INTEGER", true, 0));
        _columnsTblMessageSummaryInfoV2.put("lost_count", new TableInfo.Column("lost_count", "INTEGER", true, 0));
        _columnsTblMessageSummaryInfoV2.put("last_message", new TableInfo.Column("last_message", "TEXT", true, 0));
        _columnsTblMessageSummaryInfoV2.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0));
        _columnsTblMessageSummaryInfoV2.put("last_message_gameVersionCode", new TableInfo.Column("last_message_gameVersionCode", "TEXT", false, 0));
        _columnsTblMessageSummaryInfoV2.put("last_message_gamePackageName", new TableInfo.Column("last_message_gamePackageName", "TEXT", false, 0));
        _columnsTblMessageSummaryInfoV2.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0));
        _columnsTblMessageSummaryInfoV2.put("sex", new TableInfo.Column("sex", "TEXT", true, 0));
        _columnsTblMessageSummaryInfoV2.put("unread_msg_count", new TableInfo.Column("unread_msg_count", "INTEGER", true, 0));
        _columnsTblMessageSummaryInfoV2.put("last_msg_time", new TableInfo.Column("last_msg_time", "INTEGER", true, 0));
        _columnsTblMessageSummaryInfoV2.put("user_online_state", new TableInfo.Column("user_online_state", "TEXT", false, 0));
        _columnsTblMessageSummaryInfoV2.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 0));
        _columnsTblMessageSummaryInfoV2.put("foid", new TableInfo.Column("foid", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblMessageSummaryInfoV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblMessageSummaryInfoV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblMessageSummaryInfoV2 = new TableInfo("tbl_message_summary_info_v2", _columnsTblMessageSummaryInfoV2, _foreignKeysTblMessageSummaryInfoV2, _indicesTblMessageSummaryInfoV2);
        final TableInfo _existingTblMessageSummaryInfoV2 = TableInfo.read(_db, "tbl_message_summary_info_v2");
        if (! _infoTblMessageSummaryInfoV2.equals(_existingTblMessageSummaryInfoV2)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_message_summary_info_v2(com.nearme.play.common.model.data.entity.MessageSummaryInfo).\n"
                  + " Expected:\n" + _infoTblMessageSummaryInfoV2 + "\n"
                  + " Found:\n" + _existingTblMessageSummaryInfoV2);
        }
        // All nine invitation columns are checked as not null, and invitation_id as the key.
        final HashMap<String, TableInfo.Column> _columnsTblGameInvitations = new HashMap<String, TableInfo.Column>(9);
        _columnsTblGameInvitations.put("invitation_id", new TableInfo.Column("invitation_id", "TEXT", true, 1));
        _columnsTblGameInvitations.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 0));
        _columnsTblGameInvitations.put("self_id", new TableInfo.Column("self_id", "TEXT", true, 0));
        _columnsTblGameInvitations.put("opponent_id", new TableInfo.Column("opponent_id", "TEXT", true, 0));
        _columnsTblGameInvitations.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0));
        _columnsTblGameInvitations.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsTblGameInvitations.put("local_expire_time", new TableInfo.Column("local_expire_time", "INTEGER", true, 0));
        _columnsTblGameInvitations.put("inventory_state", new TableInfo.Column("inventory_state", "TEXT", true, 0));
        _columnsTblGameInvitations.put("situation", new TableInfo.Column("situation", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblGameInvitations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblGameInvitations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblGameInvitations = new TableInfo("tbl_game_invitations", _columnsTblGameInvitations, _foreignKeysTblGameInvitations, _indicesTblGameInvitations);
        final TableInfo _existingTblGameInvitations = TableInfo.read(_db, "tbl_game_invitations");
        if (! _infoTblGameInvitations.equals(_existingTblGameInvitations)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_game_invitations(com.nearme.play.common.model.data.entity.GameInvitation).\n"
                  + " Expected:\n" + _infoTblGameInvitations + "\n"
                  + " Found:\n" + _existingTblGameInvitations);
        }
        // The check uses own_Id with a capital I, matching the CREATE statement letter for letter,
        // because column names are compared as written.
        final HashMap<String, TableInfo.Column> _columnsTblRecentPlayGame = new HashMap<String, TableInfo.Column>(6);
        _columnsTblRecentPlayGame.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTblRecentPlayGame.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 0));
        _columnsTblRecentPlayGame.put("own_Id", new TableInfo.Column("own_Id", "TEXT", true, 0));
        _columnsTblRecentPlayGame.put("last_play_time", new TableInfo.Column("last_play_time", "INTEGER", true, 0));
        _columnsTblRecentPlayGame.put("total_play_times", new TableInfo.Column("total_play_times", "INTEGER", true, 0));
        _columnsTblRecentPlayGame.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblRecentPlayGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblRecentPlayGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblRecentPlayGame = new TableInfo("tbl_recent_play_game", _columnsTblRecentPlayGame, _foreignKeysTblRecentPlayGame, _indicesTblRecentPlayGame);
        final TableInfo _existingTblRecentPlayGame = TableInfo.read(_db, "tbl_recent_play_game");
        if (! _infoTblRecentPlayGame.equals(_existingTblRecentPlayGame)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_recent_play_game(com.nearme.play.common.model.data.entity.RecentPlayGame).\n"
                  + " Expected:\n" + _infoTblRecentPlayGame + "\n"
                  + " Found:\n" + _existingTblRecentPlayGame);
        }
        // Two columns: own_id as the key and data as nullable text.
        final HashMap<String, TableInfo.Column> _columnsTblRecentPlayGameV2 = new HashMap<String, TableInfo.Column>(2);
        _columnsTblRecentPlayGameV2.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 1));
        _columnsTblRecentPlayGameV2.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblRecentPlayGameV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblRecentPlayGameV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblRecentPlayGameV2 = new TableInfo("tbl_recent_play_game_v2", _columnsTblRecentPlayGameV2, _foreignKeysTblRecentPlayGameV2, _indicesTblRecentPlayGameV2);
        final TableInfo _existingTblRecentPlayGameV2 = TableInfo.read(_db, "tbl_recent_play_game_v2");
        if (! _infoTblRecentPlayGameV2.equals(_existingTblRecentPlayGameV2)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_recent_play_game_v2(com.nearme.play.common.model.data.entity.RecentPlayGameV2).\n"
                  + " Expected:\n" + _infoTblRecentPlayGameV2 + "\n"
                  + " Found:\n" + _existingTblRecentPlayGameV2);
        }
        // oid is checked as the key column, so a migration that left uid as the key would be
        // rejected.
        final HashMap<String, TableInfo.Column> _columnsTblFriendInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsTblFriendInfo.put("oid", new TableInfo.Column("oid", "INTEGER", true, 1));
        _columnsTblFriendInfo.put("ownUid", new TableInfo.Column("ownUid", "TEXT", true, 0));
        _columnsTblFriendInfo.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsTblFriendInfo.put("nick", new TableInfo.Column("nick", "TEXT", false, 0));
        _columnsTblFriendInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsTblFriendInfo.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsTblFriendInfo.put("sortStr", new TableInfo.Column("sortStr", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblFriendInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblFriendInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblFriendInfo = new TableInfo("tbl_friend_info", _columnsTblFriendInfo, _foreignKeysTblFriendInfo, _indicesTblFriendInfo);
        final TableInfo _existingTblFriendInfo = TableInfo.read(_db, "tbl_friend_info");
        if (! _infoTblFriendInfo.equals(_existingTblFriendInfo)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_friend_info(com.nearme.play.module.friends.vo.FriendInfo).\n"
                  + " Expected:\n" + _infoTblFriendInfo + "\n"
                  + " Found:\n" + _existingTblFriendInfo);
        }
      }
    }, "fa8c20e1920edfa62dc76cd1ff317988", "08ee4492ca016e826bfc813dd0260afa");
    // Joins the context, the database file name and the callback above into the configuration the
    // factory uses to build the SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so another SupportSQLiteOpenHelper
    // implementation can be used without changing this method.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers can be told about; a table left off this list cannot
   * be observed.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The nine names must match the CREATE statements exactly.
    return new InvalidationTracker(this, "tbl_game_infos","tbl_subtype_infos","tbl_user","tbl_message_infos_v2","tbl_message_summary_info_v2","tbl_game_invitations","tbl_recent_play_game","tbl_recent_play_game_v2","tbl_friend_info");
  }

  /**
   * Empties every entity table but keeps their definitions and the room_master_table row.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes run in one transaction, so they commit together or are rolled back
      // together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbl_game_infos`");
      _db.execSQL("DELETE FROM `tbl_subtype_infos`");
      _db.execSQL("DELETE FROM `tbl_user`");
      _db.execSQL("DELETE FROM `tbl_message_infos_v2`");
      _db.execSQL("DELETE FROM `tbl_message_summary_info_v2`");
      _db.execSQL("DELETE FROM `tbl_game_invitations`");
      _db.execSQL("DELETE FROM `tbl_recent_play_game`");
      _db.execSQL("DELETE FROM `tbl_recent_play_game_v2`");
      _db.execSQL("DELETE FROM `tbl_friend_info`");
      // Without this mark, endTransaction below would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, so the transaction does not stay open on this connection.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the changes reach the main file before
      // vacuuming. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction above leaves it open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked locking. The first read avoids the lock once the DAO exists, and the
   * second check inside the lock stops two threads that both saw null from building two instances.
   */
  @Override
  public GameInfoDao getGameInfoDao() {
    // A non-null value was fully built before it was published through the volatile field, so it
    // can be returned without locking.
    if (gameInfoDao != null) {
      return gameInfoDao;
    } else {
      // Locks on the database object, the same monitor the other five getters use, so building one
      // DAO briefly delays the first creation of the others.
      synchronized(this) {
        if(gameInfoDao == null) {
          // Each DAO receives this database, so all of them share its open helper and invalidation
          // tracker.
          gameInfoDao = new GameInfoDaoImpl2(this);
        }
        // Returned from inside the lock, so the caller gets whichever instance was stored first
        // and never null.
        return gameInfoDao;
      }
    }
  }

  /**
   * Returns the UserDao slot, built as a MessageDaoImpl2, with the same locking pattern as
   * getGameInfoDao.
   */
  @Override
  public UserDao getUserDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl2(this);
        }
        return messageDao;
      }
    }
  }

  /**
   * Returns the MessageDao slot, built as a SubtypeInfoDaoImpl, with the same locking pattern.
   */
  @Override
  public MessageDao getMessageDao() {
    if (subtypeInfoDao != null) {
      return subtypeInfoDao;
    } else {
      synchronized(this) {
        if(subtypeInfoDao == null) {
          subtypeInfoDao = new SubtypeInfoDaoImpl(this);
        }
        return subtypeInfoDao;
      }
    }
  }

  /**
   * Returns the GameInvitationDao slot, built as a RecentPlayGameDaoImpl.
   */
  @Override
  public GameInvitationDao getRecentPlayDao() {
    if (recentPlayGameDao != null) {
      return recentPlayGameDao;
    } else {
      synchronized(this) {
        if(recentPlayGameDao == null) {
          recentPlayGameDao = new RecentPlayGameDaoImpl(this);
        }
        return recentPlayGameDao;
      }
    }
  }

  /**
   * Returns the GameInvitationDao2 slot, built as a GameInvitationDaoImpl2.
   */
  @Override
  public GameInvitationDao2 getMessageSummaryDao() {
    if (gameInvitationDao != null) {
      return gameInvitationDao;
    } else {
      synchronized(this) {
        if(gameInvitationDao == null) {
          gameInvitationDao = new GameInvitationDaoImpl2(this);
        }
        return gameInvitationDao;
      }
    }
  }

  /**
   * Returns the FriendDao slot, built as a FriendDaoImpl; repeated calls return the same instance
   * for the life of this database object.
   */
  @Override
  public FriendDao getFriendDao() {
    if (friendDao != null) {
      return friendDao;
    } else {
      synchronized(this) {
        if(friendDao == null) {
          friendDao = new FriendDaoImpl(this);
        }
        return friendDao;
      }
    }
  }
}
