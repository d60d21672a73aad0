/*
 * Implements GameInfoDao on one RoomDatabase, which every adapter and shared statement built in
 * the constructor is tied to. The insert adapters for GameInfo and GameSubTypeInfo use INSERT OR
 * REPLACE, so a row that conflicts with an existing one replaces it instead of failing. The delete
 * statements are compiled once and lent out through acquire and release. deleteByPkgName acquires
 * its statement, binds the package name and runs the delete inside a transaction, then ends the
 * transaction and gives the statement back.
 */
package app.data.recent;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.GameTagConverter;

import com.nearme.play.common.model.data.entity.GameSubTypeInfo;
import com.nearme.play.model.data.entity.GameInfo;

public final class GameInfoDaoImpl implements GameInfoDao {
  /**
   * Database shared by every adapter and statement below; deleteByPkgName also opens and ends
   * transactions on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameInfo> __insertionAdapterOfGameInfo;

  private final EntityInsertionAdapter<GameSubTypeInfo> __insertionAdapterOfGameSubTypeInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGameInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPkgName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGameSubTypeInfo;

  public GameInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 33 follow the column list in createQuery one for one, so adding, removing
    // or moving a column means changing the list and every later bind index together.
    this.__insertionAdapterOfGameInfo = new EntityInsertionAdapter<GameInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tbl_game_infos`(`display_name`,`pkgName`,`vid`,`versionCode`,`description`,`sign`,`gkp_md5`,`header_md5`,`game_url`,`iconUrl`,`role_icon_pic_url`,`square_bg_pic_url`,`rect_bg_pic_url`,`background_style`,`player_count`,`tag`,`display_order`,`play_type`,`resource_type`,`mini_platform_version`,`game_introduction_url`,`rank_id`,`game_tags`,`battle_mode`,`settlement_type`,`max_camp_count`,`max_camp_user_count`,`rank_unit`,`appid`,`summary`,`src_key`,`ods_id`,`icon_url_vertical`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameInfo value) {
        // A nullable getter binds SQL NULL when absent, because binding a null String or unboxing
        // a null number would throw; for example, a null display name stores NULL in display_name.
        if (value.getDisplayName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDisplayName());
        }
        if (value.getPkgName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkgName());
        }
        if (value.getVid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVid());
        }
        // Bound with no null check, like placeholders 14, 18 and 19, so version_code,
        // background_style, play_type and resource_type never receive NULL from this adapter.
        stmt.bindLong(4, value.getVersionCode());
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getSign() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSign());
        }
        if (value.getGkpMD5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGkpMD5());
        }
        if (value.getHeaderMd5() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHeaderMd5());
        }
        if (value.getGameUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGameUrl());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIconUrl());
        }
        if (value.getRoleIconPicUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRoleIconPicUrl());
        }
        if (value.getSquareBgPicUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSquareBgPicUrl());
        }
        if (value.getRectBgPicUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRectBgPicUrl());
        }
        stmt.bindLong(14, value.getBackgroundStyle());
        if (value.getPlayerCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPlayerCount());
        }
        if (value.getTag() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getTag());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDisplayOrder());
        }
        // play_type comes straight from the public playType field rather than a getter; battleMode
        // and settlementType below are read the same way.
        stmt.bindLong(18, value.playType);
        stmt.bindLong(19, value.getResourceType());
        if (value.getMiniPlatformVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMiniPlatformVersion());
        }
        if (value.getGameIntroductionUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGameIntroductionUrl());
        }
        if (value.getRankId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRankId());
        }
        // The tag list is flattened into a single string by GameTagConverter before binding; if
        // the converter returns null, game_tags gets NULL.
        final String _tmp = GameTagConverter.fromGameTagList(value.getGameTags());
        if (_tmp == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp);
        }
        // Copied into a local so the field is read once for both the null test and the bind.
        final Integer _tmp_1 = value.battleMode;
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_1);
        }
        final Integer _tmp_2 = value.settlementType;
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_2);
        }
        if (value.getMaxCampCount() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getMaxCampCount());
        }
        if (value.getMaxCampUserCount() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getMaxCampUserCount());
        }
        if (value.getRankUnit() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getRankUnit());
        }
        if (value.getAppid() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getAppid());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSummary());
        }
        if (value.getSrcKey() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSrcKey());
        }
        if (value.getOdsId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOdsId());
        }
        if (value.getIconUrlVertical() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getIconUrlVertical());
        }
      }
    };
    // Subtype rows go to tbl_subtype_infos; id, order, count and game_type are bound without null
    // checks and only name can be NULL.
    this.__insertionAdapterOfGameSubTypeInfo = new EntityInsertionAdapter<GameSubTypeInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tbl_subtype_infos`(`id`,`name`,`order`,`count`,`game_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameSubTypeInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getOrder());
        stmt.bindLong(4, value.getCount());
        stmt.bindLong(5, value.getGameType());
      }
    };
    // Clears all of tbl_game_infos with no WHERE clause.
    this.__preparedStmtOfDeleteAllGameInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_game_infos";
        return _query;
      }
    };
    // Same SQL as the @Query on GameInfoDao.deleteByPkgName, with the named parameter turned into
    // placeholder 1.
    this.__preparedStmtOfDeleteByPkgName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_game_infos where pkgName = ?";
        return _query;
      }
    };
    // Clears all of tbl_subtype_infos, leaving tbl_game_infos untouched.
    this.__preparedStmtOfDeleteAllGameSubTypeInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_subtype_infos";
        return _query;
      }
    };
  }


  @Override
  public void deleteByPkgName(String pkgName) {
    // Acquired before the transaction starts and released in finally after endTransaction, so the
    // shared statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPkgName.acquire();
    __db.beginTransaction();
    try {
      // A null pkgName binds NULL, and in SQL pkgName = NULL is never true, so that call deletes
      // nothing.
      if (pkgName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, pkgName);
      }
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction commits the delete; if executeUpdateDelete throws,
      // this step is skipped and endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPkgName.release(_stmt);
    }
  }

}
