/*
 * Implements the abstract database by supplying an open helper whose delegate creates, drops and
 * checks seven data tables, an invalidation tracker over the same seven names, and DAO objects
 * built on first use. The CREATE statements, the expected column maps in e, the DROP list and the
 * tracker's name list all describe the same tables and are kept in step by hand, table by table.
 * The identity literal written into room_master_table is the same string passed to the
 * RoomOpenHelper constructor. Each DAO getter creates its implementation once, passing this
 * database, and returns that same object afterward.
 */
package com.nearme.play.model.data;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import app.data.recent.GameInfoDao;
import app.data.recent.GameInfoDaoImpl;
import com.nearme.play.model.data.dao.GameSubTypeInfoDao;
import com.nearme.play.model.data.dao.GameSubTypeInfoDaoImpl;
import com.nearme.play.model.data.dao.MessageDao;
import app.message.store.MessageDaoImpl;
import com.nearme.play.model.data.dao.RecentPlayGameDao;
import com.nearme.play.model.data.dao.RecentPlayGameDaoImpl;
import com.nearme.play.model.data.dao.UserDao;
import com.nearme.play.model.data.dao.UserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter; volatile lets the unlocked first
   * read in a getter see a DAO fully built by another thread.
   */
  private volatile GameInfoDao _gameInfoDao;

  private volatile GameSubTypeInfoDao _gameSubTypeInfoDao;

  private volatile UserDao _userDao;

  private volatile MessageDao _messageDao;

  private volatile RecentPlayGameDao _recentPlayGameDao;

  /**
   * Wraps the schema delegate and the identity literal in a RoomOpenHelper, then returns a helper
   * obtained from configuration.a for a configuration built from configuration.b, configuration.c
   * and that RoomOpenHelper.
   */
  @Override
  protected SupportSQLiteOpenHelper b(DatabaseConfiguration configuration) {
    // The delegate's overrides hold all of the schema SQL, the loops over the outer b list and the
    // per-table check, and reach the outer instance through AppDatabase_Impl.this.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Passes one CREATE TABLE IF NOT EXISTS statement per data table, then the room_master_table
      // setup; a table already present is left as it is, with its old columns, rather than causing
      // an error.
      @Override
      public void b(SupportSQLiteDatabase _db) {
        // One row per package name, since pkgName is the only key; a second game with the same
        // pkgName conflicts with the first. The 22 columns here are the 22 entries expected in e.
        _db.c("CREATE TABLE IF NOT EXISTS `tbl_game_infos` (`display_name` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `vid` INTEGER, `versionCode` INTEGER NOT NULL, `description` TEXT, `sign` TEXT, `gkp_md5` TEXT, `header_md5` TEXT, `game_url` TEXT NOT NULL, `iconUrl` TEXT, `role_icon_pic_url` TEXT, `square_bg_pic_url` TEXT, `rect_bg_pic_url` TEXT, `background_style` INTEGER NOT NULL, `player_count` INTEGER, `tag` INTEGER, `display_order` INTEGER, `play_type` INTEGER NOT NULL, `resource_type` INTEGER NOT NULL, `mini_platform_version` INTEGER, `game_introduction_url` TEXT, `rank_id` TEXT, PRIMARY KEY(`pkgName`))");
        // `order` is a SQL keyword and works as a column name only because every identifier in
        // these statements is backtick-quoted.
        _db.c("CREATE TABLE IF NOT EXISTS `tbl_subtype_infos` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `count` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only id is the key; id and the first token column are NOT NULL, and every profile field
        // may be null.
        _db.c("CREATE TABLE IF NOT EXISTS `tbl_user` (`id` TEXT NOT NULL, `oppo_token` TEXT NOT NULL, `platform_token` TEXT, `nick_name` TEXT, `sex` TEXT, `age` INTEGER, `avatar_url` TEXT, `invisible` INTEGER, PRIMARY KEY(`id`))");
        // Keyed by unique_id alone, so one message stored for two different own_id values needs
        // two distinct unique_id values.
        _db.c("CREATE TABLE IF NOT EXISTS `tbl_message_infos` (`unique_id` TEXT NOT NULL, `own_id` TEXT NOT NULL, `friend_id` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `type` TEXT NOT NULL, `msg_data` TEXT, `time` INTEGER NOT NULL, `display_state` INTEGER, `action_id` TEXT, `game_id` TEXT, PRIMARY KEY(`unique_id`))");
        // Keyed by friend_id only, not by friend_id with own_id: rows for friend F under owners A
        // and B share one key and cannot both be stored.
        _db.c("CREATE TABLE IF NOT EXISTS `tbl_message_summary_info` (`friend_id` TEXT NOT NULL, `own_id` TEXT NOT NULL, `friend_name` TEXT NOT NULL, `win_count` INTEGER NOT NULL, `lost_count` INTEGER NOT NULL, `last_message` TEXT NOT NULL, `last_message_id` TEXT NOT NULL, `last_message_gameVersionCode` TEXT, `last_message_gamePackageName` TEXT, `avatar_url` TEXT NOT NULL, `sex` TEXT NOT NULL, `unread_msg_count` INTEGER NOT NULL, `last_msg_time` INTEGER NOT NULL, `user_online_state` TEXT, PRIMARY KEY(`friend_id`))");
        // Keyed by invitation_id; every column, including both INTEGER time columns, is NOT NULL.
        _db.c("CREATE TABLE IF NOT EXISTS `tbl_game_invitations` (`invitation_id` TEXT NOT NULL, `game_id` TEXT NOT NULL, `self_id` TEXT NOT NULL, `opponent_id` TEXT NOT NULL, `author_id` TEXT NOT NULL, `time` INTEGER NOT NULL, `local_expire_time` INTEGER NOT NULL, `inventory_state` TEXT NOT NULL, `situation` INTEGER NOT NULL, PRIMARY KEY(`invitation_id`))");
        // Keyed by id rather than pkg_name, so the same package can appear in several rows, for
        // example once per own_Id, as long as each id differs.
        _db.c("CREATE TABLE IF NOT EXISTS `tbl_recent_play_game` (`id` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `own_Id` TEXT NOT NULL, `last_play_time` INTEGER NOT NULL, `total_play_times` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`id`))");
        // room_master_table is created here but is absent from the DROP list and the tracker's
        // names, so the drop path below leaves it in place.
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running this path again overwrites
        // the stored identity instead of adding a second row.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"951628b2a65805eeff66cc7f51310d05\")");
      }

      // Drops exactly the seven data tables created above, each guarded by IF EXISTS so a missing
      // table raises no error; nothing is recreated here.
      @Override
      public void a(SupportSQLiteDatabase _db) {
        _db.c("DROP TABLE IF EXISTS `tbl_game_infos`");
        _db.c("DROP TABLE IF EXISTS `tbl_subtype_infos`");
        _db.c("DROP TABLE IF EXISTS `tbl_user`");
        _db.c("DROP TABLE IF EXISTS `tbl_message_infos`");
        _db.c("DROP TABLE IF EXISTS `tbl_message_summary_info`");
        _db.c("DROP TABLE IF EXISTS `tbl_game_invitations`");
        _db.c("DROP TABLE IF EXISTS `tbl_recent_play_game`");
      }

      // When the outer b list exists, hands the database handle to each element's a in index
      // order; a null list skips the loop. The size is read once, so the loop bound stays at that
      // count.
      @Override
      protected void d(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.b != null) {
          int _size = AppDatabase_Impl.this.b.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.b.get(_i).a(_db);
          }
        }
      }

      // Stores the handle in the outer field a before calling the outer a(_db) and before any
      // element of b is notified, so all of those calls run with the field already set. The loop
      // mirrors the one above but calls b on each element.
      @Override
      public void c(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.b != null) {
          int _size = AppDatabase_Impl.this.b.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.b.get(_i).b(_db);
          }
        }
      }

      // For each table in turn, builds the expected columns with no foreign keys or indices,
      // compares them with the TableInfo that TableInfo.a returns for that table name, and at the
      // first mismatch throws IllegalStateException naming the table and entity class; tables
      // after a failing one are not checked.
      @Override
      protected void e(SupportSQLiteDatabase _db) {
        // Capacity 22 equals the number of columns put below. Each Column's boolean is true
        // exactly where the CREATE statement says NOT NULL, and its last argument is 1 for the
        // PRIMARY KEY column and 0 otherwise: pkgName is (TEXT, true, 1), vid is (INTEGER, false,
        // 0).
        final HashMap<String, TableInfo.Column> _columnsTblGameInfos = new HashMap<String, TableInfo.Column>(22);
        _columnsTblGameInfos.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0));
        _columnsTblGameInfos.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1));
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
        // Both sets are empty because no CREATE statement above declares a foreign key or an
        // index; every table below follows the same pattern.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblGameInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblGameInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblGameInfos = new TableInfo("tbl_game_infos", _columnsTblGameInfos, _foreignKeysTblGameInfos, _indicesTblGameInfos);
        final TableInfo _existingTblGameInfos = TableInfo.a(_db, "tbl_game_infos");
        // The message prints the expected description first and the found one second, which is
        // what to compare when a schema change trips this check.
        if (! _infoTblGameInfos.equals(_existingTblGameInfos)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_game_infos(com.nearme.play.model.data.entity.GameInfo).\n"
                  + " Expected:\n" + _infoTblGameInfos + "\n"
                  + " Found:\n" + _existingTblGameInfos);
        }
        // Five columns, all NOT NULL; id is the INTEGER key, matching PRIMARY KEY(`id`) in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTblSubtypeInfos = new HashMap<String, TableInfo.Column>(5);
        _columnsTblSubtypeInfos.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTblSubtypeInfos.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTblSubtypeInfos.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsTblSubtypeInfos.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsTblSubtypeInfos.put("game_type", new TableInfo.Column("game_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblSubtypeInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblSubtypeInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblSubtypeInfos = new TableInfo("tbl_subtype_infos", _columnsTblSubtypeInfos, _foreignKeysTblSubtypeInfos, _indicesTblSubtypeInfos);
        final TableInfo _existingTblSubtypeInfos = TableInfo.a(_db, "tbl_subtype_infos");
        if (! _infoTblSubtypeInfos.equals(_existingTblSubtypeInfos)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_subtype_infos(com.nearme.play.model.data.entity.GameSubTypeInfo).\n"
                  + " Expected:\n" + _infoTblSubtypeInfos + "\n"
                  + " Found:\n" + _existingTblSubtypeInfos);
        }
        // Eight columns, of which only id and the token column are required; age and invisible are
        // nullable INTEGER columns, so their entries carry false.
        final HashMap<String, TableInfo.Column> _columnsTblUser = new HashMap<String, TableInfo.Column>(8);
        _columnsTblUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTblUser.put("oppo_token", new TableInfo.Column("oppo_token", "TEXT", true, 0));
        _columnsTblUser.put("platform_token", new TableInfo.Column("platform_token", "TEXT", false, 0));
        _columnsTblUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsTblUser.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsTblUser.put("age", new TableInfo.Column("age", "INTEGER", false, 0));
        _columnsTblUser.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsTblUser.put("invisible", new TableInfo.Column("invisible", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblUser = new TableInfo("tbl_user", _columnsTblUser, _foreignKeysTblUser, _indicesTblUser);
        final TableInfo _existingTblUser = TableInfo.a(_db, "tbl_user");
        if (! _infoTblUser.equals(_existingTblUser)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_user(com.nearme.play.model.data.entity.User).\n"
                  + " Expected:\n" + _infoTblUser + "\n"
                  + " Found:\n" + _existingTblUser);
        }
        // Ten columns: unique_id, own_id, friend_id, sender_id, type and time are required, and
        // the other four may be null.
        final HashMap<String, TableInfo.Column> _columnsTblMessageInfos = new HashMap<String, TableInfo.Column>(10);
        _columnsTblMessageInfos.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsTblMessageInfos.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 0));
        _columnsTblMessageInfos.put("friend_id", new TableInfo.Column("friend_id", "TEXT", true, 0));
        _columnsTblMessageInfos.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0));
        _columnsTblMessageInfos.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsTblMessageInfos.put("msg_data", new TableInfo.Column("msg_data", "TEXT", false, 0));
        _columnsTblMessageInfos.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsTblMessageInfos.put("display_state", new TableInfo.Column("display_state", "INTEGER", false, 0));
        _columnsTblMessageInfos.put("action_id", new TableInfo.Column("action_id", "TEXT", false, 0));
        _columnsTblMessageInfos.put("game_id", new TableInfo.Column("game_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblMessageInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblMessageInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblMessageInfos = new TableInfo("tbl_message_infos", _columnsTblMessageInfos, _foreignKeysTblMessageInfos, _indicesTblMessageInfos);
        final TableInfo _existingTblMessageInfos = TableInfo.a(_db, "tbl_message_infos");
        if (! _infoTblMessageInfos.equals(_existingTblMessageInfos)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_message_infos(com.nearme.play.model.data.entity.MessageInfo).\n"
                  + " Expected:\n" + _infoTblMessageInfos + "\n"
                  + " Found:\n" + _existingTblMessageInfos);
        }
        // Fourteen columns, eleven required; last_message_gameVersionCode is TEXT, not INTEGER,
        // both here and in the CREATE statement, and only it, the package-name column and
        // user_online_state may be null.
        final HashMap<String, TableInfo.Column> _columnsTblMessageSummaryInfo = new HashMap<String, TableInfo.Column>(14);
        _columnsTblMessageSummaryInfo.put("friend_id", new TableInfo.Column("friend_id", "TEXT", true, 1));
        _columnsTblMessageSummaryInfo.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 0));
        _columnsTblMessageSummaryInfo.put("friend_name", new TableInfo.Column("friend_name", "TEXT", true, 0));
        _columnsTblMessageSummaryInfo.put("win_count", new TableInfo.Column("win_count", "INTEGER", true, 0));
        _columnsTblMessageSummaryInfo.put("lost_count", new TableInfo.Column("lost_count", "INTEGER", true, 0));
        _columnsTblMessageSummaryInfo.put("last_message", new TableInfo.Column("last_message", "TEXT", true, 0));
        _columnsTblMessageSummaryInfo.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0));
        _columnsTblMessageSummaryInfo.put("last_message_gameVersionCode", new TableInfo.Column("last_message_gameVersionCode", "TEXT", false, 0));
        _columnsTblMessageSummaryInfo.put("last_message_gamePackageName", new TableInfo.Column("last_message_gamePackageName", "TEXT", false, 0));
        _columnsTblMessageSummaryInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0));
        _columnsTblMessageSummaryInfo.put("sex", new TableInfo.Column("sex", "TEXT", true, 0));
        _columnsTblMessageSummaryInfo.put("unread_msg_count", new TableInfo.Column("unread_msg_count", "INTEGER", true, 0));
        _columnsTblMessageSummaryInfo.put("last_msg_time", new TableInfo.Column("last_msg_time", "INTEGER", true, 0));
        _columnsTblMessageSummaryInfo.put("user_online_state", new TableInfo.Column("user_online_state", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblMessageSummaryInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblMessageSummaryInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblMessageSummaryInfo = new TableInfo("tbl_message_summary_info", _columnsTblMessageSummaryInfo, _foreignKeysTblMessageSummaryInfo, _indicesTblMessageSummaryInfo);
        final TableInfo _existingTblMessageSummaryInfo = TableInfo.a(_db, "tbl_message_summary_info");
        if (! _infoTblMessageSummaryInfo.equals(_existingTblMessageSummaryInfo)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_message_summary_info(com.nearme.play.model.data.entity.MessageSummaryInfo).\n"
                  + " Expected:\n" + _infoTblMessageSummaryInfo + "\n"
                  + " Found:\n" + _existingTblMessageSummaryInfo);
        }
        // Nine columns, all required; time, local_expire_time and situation are the INTEGER ones.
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
        final TableInfo _existingTblGameInvitations = TableInfo.a(_db, "tbl_game_invitations");
        if (! _infoTblGameInvitations.equals(_existingTblGameInvitations)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_game_invitations(com.nearme.play.model.data.entity.GameInvitation).\n"
                  + " Expected:\n" + _infoTblGameInvitations + "\n"
                  + " Found:\n" + _existingTblGameInvitations);
        }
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
        final TableInfo _existingTblRecentPlayGame = TableInfo.a(_db, "tbl_recent_play_game");
        if (! _infoTblRecentPlayGame.equals(_existingTblRecentPlayGame)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_recent_play_game(com.nearme.play.model.data.entity.RecentPlayGame).\n"
                  + " Expected:\n" + _infoTblRecentPlayGame + "\n"
                  + " Found:\n" + _existingTblRecentPlayGame);
        }
      }
    }, "951628b2a65805eeff66cc7f51310d05");
    // Only the RoomOpenHelper is placed in this configuration; the helper returned is whatever
    // configuration.a produces from it, not _openHelper itself.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.b).a(configuration.c).a(_openHelper).a();
    final SupportSQLiteOpenHelper _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the seven data tables, in the same order as the CREATE statements, and leaves
   * room_master_table out; a table added to the delegate but not listed here is not passed to the
   * tracker.
   */
  @Override
  protected InvalidationTracker c() {
    return new InvalidationTracker(this, "tbl_game_infos","tbl_subtype_infos","tbl_user","tbl_message_infos","tbl_message_summary_info","tbl_game_invitations","tbl_recent_play_game");
  }

  /**
   * Double-checked creation: an existing DAO is returned without locking; otherwise the lock on
   * this database is taken and the field checked again, so two threads racing here build only one
   * GameInfoDaoImpl. All five getters lock the same object, so building one DAO briefly blocks
   * building another.
   */
  @Override
  public GameInfoDao getGameInfoDao() {
    if (_gameInfoDao != null) {
      return _gameInfoDao;
    } else {
      synchronized(this) {
        if(_gameInfoDao == null) {
          _gameInfoDao = new GameInfoDaoImpl(this);
        }
        return _gameInfoDao;
      }
    }
  }

  /**
   * Same creation pattern as the getter above; the subtype DAO is built at most once per database
   * instance.
   */
  @Override
  public GameSubTypeInfoDao getGameSubTypeInfoDao() {
    if (_gameSubTypeInfoDao != null) {
      return _gameSubTypeInfoDao;
    } else {
      synchronized(this) {
        if(_gameSubTypeInfoDao == null) {
          _gameSubTypeInfoDao = new GameSubTypeInfoDaoImpl(this);
        }
        return _gameSubTypeInfoDao;
      }
    }
  }

  /**
   * The user DAO is created lazily under the shared lock and then returned without locking.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * MessageDaoImpl comes from a different package than the MessageDao interface, but it is created
   * and cached the same way as the other DAOs.
   */
  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Like the other getters, a null field only means the DAO has not been requested yet; the first
   * call creates it.
   */
  @Override
  public RecentPlayGameDao getRecentPlayGameDao() {
    if (_recentPlayGameDao != null) {
      return _recentPlayGameDao;
    } else {
      synchronized(this) {
        if(_recentPlayGameDao == null) {
          _recentPlayGameDao = new RecentPlayGameDaoImpl(this);
        }
        return _recentPlayGameDao;
      }
    }
  }
}
