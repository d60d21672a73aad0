/*
 * Converts proto messages for users, tags, battles, game pages and ranks into the app's own
 * entity, view-model and JSON DTO objects. Each conversion is a static method with no shared
 * state. Most methods build a fresh target, copy fields one by one, and replace missing numeric
 * wrappers with 0 or a missing string with an empty string. List fields are walked with iterators,
 * and each item goes through a nested converter: toGamePlayer inside toGameCamp, toUserInRankInfo
 * inside the rank DTO methods, and toRankInfo and toGameCardInfo inside toPageData. Several
 * methods also branch on server codes to pick app-side integers for battle reasons, play and
 * battle modes, invite states and text-check results.
 */
package app.convert;

import android.text.TextUtils;

import com.oppo.game.instant.battle.proto.constant.BattleReasonEnum;
import com.heytap.game.instant.battle.proto.game.Player;
import com.heytap.game.instant.battle.proto.game.SettlementCamp;
import com.heytap.game.instant.battle.proto.game.SettlementPlayer;
import com.heytap.game.instant.platform.proto.battle.InviteGameNotify;
import com.heytap.game.instant.platform.proto.battle.UserInviteStatus;
import com.heytap.game.instant.platform.proto.battle.UserStatus;
import com.heytap.game.instant.platform.proto.common.BattleCampDtoP;
import com.heytap.game.instant.platform.proto.common.GameInfoDtoP;
import com.heytap.game.instant.platform.proto.common.IMTagDefineInfo;
import com.heytap.game.instant.platform.proto.common.IMTagGroupDefine;
import com.heytap.game.instant.platform.proto.common.IMTagInfo;
import com.heytap.game.instant.platform.proto.common.InviteUserStatusEnum;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.rank.RankInfoRsp;
import com.heytap.game.instant.platform.proto.rank.StorageInfo;
import com.heytap.game.instant.platform.proto.rank.UserGameRankInfo;
import com.heytap.game.instant.platform.proto.rank.UserInRankInfo;
import com.heytap.game.instant.platform.proto.rank.UserInRankInfoRsp;
import com.heytap.game.instant.platform.proto.rank.UserInRanksInfoRsp;
import com.heytap.game.instant.platform.proto.response.IMTagDefineRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.gamelist.enums.ElementTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.rsp.Banner;
import com.heytap.instant.game.web.proto.gamelist.rsp.BattleGameRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Element;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.GameCard;
import com.heytap.instant.game.web.proto.gamelist.rsp.H5;
import com.heytap.instant.game.web.proto.gamelist.rsp.PageRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Rank;
import com.heytap.instant.game.web.proto.login.UserBasicInfoP;
import com.nearme.play.app.App;
import com.nearme.play.common.model.data.entity.BattleSummary;
import com.nearme.play.common.model.data.entity.FriendUser;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.nearme.play.common.model.data.entity.BattleSettlementCamp;
import com.nearme.play.common.model.data.entity.BattleSettlementPlayer;
import com.nearme.play.common.model.data.entity.UpdateUserFieldEntry;
import com.nearme.play.common.model.data.entity.UpdateUserFieldInfo;
import com.nearme.play.common.model.data.json.JsonRankStorageInfo;
import com.nearme.play.common.model.data.json.JsonRankUserInfo;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfo;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import game.view.GameDataSource;
import log.Logger2;
import app.data.GameInvitationBattleResult;
import app.data.GamePage;
import app.data.GamePageElement;
import app.home.model.BannerInfo;
import app.home.model.GameCardInfo;
import app.home.model.GameListSection;
import app.home.model.H5Info;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProtoConverter {
   /**
    * Builds a User from the login info. Null input yields an empty User that never reaches the
    * data provider. Both id and uid take the proto uid. The returned object is whatever
    * completeUser returns, so it may not be the instance built here.
    */
   public static User toUser(UserBasicInfoP userInfo) {
      User info = new User();
      if (userInfo != null) {
         info.setId(userInfo.getUid());
         info.setUid(userInfo.getUid());
         info.setPlatformToken(userInfo.getToken());
         info.setNickName(userInfo.getNickName());
         info.setSex(userInfo.getSex());
         info.setAge(userInfo.getAge());
         info.setAvatarUrl(userInfo.getAvatar());
         info.setLocation(userInfo.getLocation());
         info.setBirthday(DateFormatUtil.parseDate(userInfo.getBirthday()));
         info.setZodiac(CommonCompat.toZodiac(userInfo.getConstellation()));
         info.setSignature(userInfo.getSign());
         info.setDisplayPhone(userInfo.getPhoneNum());
         long oid;
         // The oid arrives as a string. A null oid becomes 0, while a non-numeric string makes
         // Long.parseLong throw NumberFormatException out of this method.
         if (userInfo.getOid() == null) {
            oid = 0L;
         } else {
            oid = Long.parseLong(userInfo.getOid());
         }

         info.setOid(oid);
         // the data provider may complete or replace the user built from the proto
         info = AppBusinessFacade.INSTANCE.getDataProvider().completeUser(info, userInfo);
      }

      return info;
   }

   /**
    * Maps the battle end reason to an int code: EXCEPTION 2, PREPARE_TIMEOUT 3, SURRENDER 4,
    * GETAWAY 5, and every other value, or none, 1.
    */
   public static int toBattleReasonCode(BattleReasonEnum reason) {
      int code;
      // A null reason is swapped for NORMAL before the switch, because switching on a null enum
      // throws NullPointerException. NORMAL then falls to the default code 1.
      switch (reason == null ? BattleReasonEnum.NORMAL : reason) {
         case EXCEPTION:
            code = 2;
            break;
         case PREPARE_TIMEOUT:
            code = 3;
            break;
         case SURRENDER:
            code = 4;
            break;
         case GETAWAY:
            code = 5;
            break;
         default:
            code = 1;
      }

      return code;
   }

   /**
    * Groups tag definitions under their group definitions in two passes. The first pass makes one
    * empty category per group type, keyed by type; the second appends each tag definition to the
    * category whose id equals its type. resp and both of its lists must be non-null. A repeated
    * group type keeps only the last category. The result is built from HashMap values, so category
    * order does not follow the server order.
    */
   public static List<UserTagCategory> toTagGroups(IMTagDefineRsp resp) {
      List<IMTagDefineInfo> tagDefineInfoList = resp.getTagDefs();
      Map<Integer, UserTagCategory> tagGroupMap = new HashMap();
      Iterator iterator = resp.getTagGroupDefines().iterator();

      UserTagCategory category;
      while(iterator.hasNext()) {
         IMTagGroupDefine pbTagGroupDefine = (IMTagGroupDefine)iterator.next();
         category = new UserTagCategory();
         category.setCategoryId(pbTagGroupDefine.getType());
         category.setName(pbTagGroupDefine.getContent());
         // The list is created here so the second pass can add to it without null checks. A group
         // with no matching tags ends up with an empty list rather than null.
         category.setUserTags(new ArrayList());
         tagGroupMap.put(category.getCategoryId(), category);
      }

      iterator = tagDefineInfoList.iterator();

      while(iterator.hasNext()) {
         IMTagDefineInfo tagInfo = (IMTagDefineInfo)iterator.next();
         // Tags whose type has no group are dropped. Example: groups of types 1 and 2 with tags of
         // types 1, 1 and 3 give category 1 two tags and category 2 none, and the type-3 tag is
         // lost.
         if (tagGroupMap.containsKey(tagInfo.getType())) {
            UserTag tag = new UserTag();
            tag.setCategory(tagInfo.getType());
            tag.setTagId(tagInfo.getTagId());
            tag.setContent(tagInfo.getContent());
            // Definitions carry no usage count, so each tag starts at 0. toUserTag is the path
            // that copies real counts.
            tag.setTagCount(0);
            category = tagGroupMap.get(tagInfo.getType());
            category.getUserTags().add(tag);
         }
      }

      return new ArrayList(tagGroupMap.values());
   }

   /**
    * Copies one tag including its count, and tagInfo must be non-null. toUserTags calls it once
    * per item.
    */
   private static UserTag toUserTag(IMTagInfo tagInfo) {
      UserTag userTag = new UserTag();
      userTag.setTagId(tagInfo.getId());
      userTag.setTagCount(tagInfo.getCount());
      userTag.setCategory(tagInfo.getType());
      userTag.setContent(tagInfo.getContent());
      return userTag;
   }

   /**
    * Always returns a UserTags with a non-null list. Null input gives an empty list; otherwise
    * there is one UserTag per input item, in input order.
    */
   public static UserTags toUserTags(List<IMTagInfo> tagInfos) {
      UserTags userTags = new UserTags();
      userTags.setUserTags(new ArrayList());
      if (tagInfos == null) {
         return userTags;
      } else {
         Iterator iterator = tagInfos.iterator();

         while(iterator.hasNext()) {
            IMTagInfo tagInfo = (IMTagInfo)iterator.next();
            userTags.getUserTags().add(toUserTag(tagInfo));
         }

         return userTags;
      }
   }

   /**
    * Packs an invite push into a BattleSummary by reusing its fields. The camp id goes to score,
    * the inviter uid to battleId, the remaining invite time to startTime and the user status to
    * gameOverMsg. Readers of this summary must use the same pairing.
    */
   public static BattleSummary toInviteNotify(InviteGameNotify invitePush) {
      BattleSummary summary = new BattleSummary();
      summary.setScore(invitePush.getCampId());
      summary.setBattleId(invitePush.getInviterUid());
      summary.setStartTime(invitePush.getLeftInviteTime());
      summary.setTableId(invitePush.getTableId());
      summary.setGameOverMsg(invitePush.getUserStatus());
      return summary;
   }

   /**
    * Builds a camp with its id and one GamePlayer per user info, in list order, through
    * toGamePlayer. The user info list must be non-null.
    */
   public static GameCamp toGameCamp(BattleCampDtoP battleCampDto) {
      GameCamp gameCamp = new GameCamp();
      gameCamp.setGamePlayers(new ArrayList());
      gameCamp.setCampId(battleCampDto.getBattleCampID());
      Iterator iterator = battleCampDto.getUserInfoDtoList().iterator();

      while(iterator.hasNext()) {
         UserInfoDtoP userInfo = (UserInfoDtoP)iterator.next();
         GamePlayer player = toGamePlayer(userInfo);
         gameCamp.getGamePlayers().add(player);
      }

      return gameCamp;
   }

   /**
    * Builds the first page of a game card, with start index 0 and page number 1. The server's
    * have-more flag decides whether more can be loaded. The games list is attached before it is
    * filled, so the card holds the filled list. A null games list leaves it empty, and each game
    * goes through GameDtoMapper rather than toGameInfo.
    */
   private static GameCardInfo toGameCardInfo(long cardId, GameCard pbGameCard) {
      GameCardInfo gameCardInfo = new GameCardInfo();
      List<GameInfo> gameInfoList = new ArrayList();
      gameCardInfo.setGames(gameInfoList);
      gameCardInfo.setShowMore(pbGameCard.getHaveMore());
      gameCardInfo.setStartIndex(0);
      gameCardInfo.setElementId(cardId);
      gameCardInfo.setTitle(pbGameCard.getCardName());
      gameCardInfo.setIconUrl(pbGameCard.getIconUrl());
      gameCardInfo.setCardType(pbGameCard.getCardType());
      gameCardInfo.setPageNo(1);
      gameCardInfo.setSubtitle(pbGameCard.getCardDes());
      if (pbGameCard.getGames() != null) {
         Iterator iterator = pbGameCard.getGames().iterator();

         while(iterator.hasNext()) {
            Game pbGame = (Game)iterator.next();
            gameInfoList.add(GameDtoMapper.convertGameInfoFromProto(pbGame));
         }
      }

      return gameCardInfo;
   }

   /**
    * Null input gives an empty GameInfo. Otherwise most fields are copied directly. A null online
    * count and background style become 0, and a null rank unit becomes an empty string. Play type
    * and battle mode are derived from the server codes further down.
    */
   public static GameInfo toGameInfo(GameInfoDtoP pbGameInfo) {
      GameInfo gameInfo = new GameInfo();
      if (pbGameInfo == null) {
         return gameInfo;
      } else {
         gameInfo.setPkgName(pbGameInfo.getGameID());
         gameInfo.setVid(pbGameInfo.getvId());
         gameInfo.setAppid(pbGameInfo.getAppId());
         gameInfo.setVersionCode(pbGameInfo.getVersionCode());
         gameInfo.setSign(pbGameInfo.getSign());
         gameInfo.setGkpMD5(pbGameInfo.getMd5());
         gameInfo.setHeaderMd5(pbGameInfo.getHeaderMd5());
         gameInfo.setDescription(pbGameInfo.getDetailDesc());
         gameInfo.setSummary(pbGameInfo.getSummary());
         gameInfo.setDisplayName(pbGameInfo.getName());
         gameInfo.setDisplayOrder(pbGameInfo.getOrder());
         long playerCount;
         if (pbGameInfo.getOnlineCount() == null) {
            playerCount = 0L;
         } else {
            playerCount = pbGameInfo.getOnlineCount();
         }

         gameInfo.setPlayerCount(playerCount);
         gameInfo.setTag(pbGameInfo.getTag());
         gameInfo.setResourceType(pbGameInfo.getResourceType());
         gameInfo.setGameUrl(pbGameInfo.getUrl());
         gameInfo.setMiniPlatformVersion(pbGameInfo.getMinPlatCode());
         gameInfo.setIconUrl(pbGameInfo.getIconUrl());
         gameInfo.setSquareBgPicUrl(pbGameInfo.getSquareBgPicUrl());
         gameInfo.setRectBgPicUrl(pbGameInfo.getRectBgPicUrl());
         int backgroundStyle;
         if (pbGameInfo.getBgStyle() == null) {
            backgroundStyle = 0;
         } else {
            backgroundStyle = pbGameInfo.getBgStyle();
         }

         gameInfo.setBackgroundStyle(backgroundStyle);
         gameInfo.setRoleIconPicUrl(pbGameInfo.getRoleIconPicUrl());
         gameInfo.setSettlementType(pbGameInfo.getSettleMethod());
         gameInfo.setMaxCampCount(pbGameInfo.getTeamNum());
         gameInfo.setMaxCampUserCount(pbGameInfo.getPlayerNum());
         String rankUnit;
         if (pbGameInfo.getRankUnit() == null) {
            rankUnit = "";
         } else {
            rankUnit = pbGameInfo.getRankUnit();
         }

         gameInfo.setRankUnit(rankUnit);
         // Only the BATTLE play type gives play type 2; any other type, or null, gives 1 and
         // leaves battle mode unset. For battles, a null battle mode or battle mode 1 gives mode 1
         // and replaces the rank unit with a string resource. Otherwise team strategy 1 gives mode
         // 2 and strategy 2 gives mode 3. A null or other strategy gives mode 1 and keeps the
         // server rank unit. Example: battle mode 0, strategy 2 and a null team count give mode 3
         // with a max camp count of 1.
         Integer playType = pbGameInfo.getPlayType();
         if (playType != null && playType == GamePlayTypeEnum.BATTLE.getType()) {
            gameInfo.setPlayType(2);
            if (pbGameInfo.getBattleMode() != null) {
               if (pbGameInfo.getBattleMode() == 1) {
                  gameInfo.setBattleMode(1);
                  gameInfo.setRankUnit(App.getInstance2().getString(2131820787));
               } else if (pbGameInfo.getTeamStrategy() != null) {
                  if (pbGameInfo.getTeamStrategy() == 1) {
                     gameInfo.setBattleMode(2);
                  } else if (pbGameInfo.getTeamStrategy() == 2) {
                     gameInfo.setBattleMode(3);
                     // Mode 3 is given a camp count, so a missing team count defaults to one camp.
                     // A count sent by the server is kept as is.
                     if (gameInfo.getMaxCampCount() == null) {
                        gameInfo.setMaxCampCount(1);
                     }
                  } else {
                     gameInfo.setBattleMode(1);
                  }
               } else {
                  gameInfo.setBattleMode(1);
               }
            } else {
               gameInfo.setBattleMode(1);
               gameInfo.setRankUnit(App.getInstance2().getString(2131820787));
            }
         } else {
            gameInfo.setPlayType(1);
         }

         // Always set to an empty string here, whatever the source holds.
         gameInfo.setGameIntroductionUrl("");
         Logger2.debug("game_list_page", "pbGame.getGameTags(): " + pbGameInfo.getGameTags());
         // A null tag list leaves the game's tags unset instead of empty. Each tag copies only its
         // id and name.
         if (pbGameInfo.getGameTags() != null) {
            List<GameTag> gameTags = new ArrayList();
            Iterator tagIterator = pbGameInfo.getGameTags().iterator();

            while(tagIterator.hasNext()) {
               com.heytap.game.instant.platform.proto.common.GameTag pbGameTag = (com.heytap.game.instant.platform.proto.common.GameTag)tagIterator.next();
               GameTag gameTag = new GameTag();
               gameTag.id = pbGameTag.getId();
               gameTag.name = pbGameTag.getName();
               Logger2.debug("game_list_page", "gameTags add(gameTag):" + gameTag);
               gameTags.add(gameTag);
            }

            Logger2.debug("game_list_page", "setGameTags");
            gameInfo.setGameTags(gameTags);
         }

         gameInfo.setDynamicIcon(pbGameInfo.getDynamicIcon());
         gameInfo.setExpItemId(pbGameInfo.getExpItemId());
         return gameInfo;
      }
   }

   /**
    * Wraps the battle game list. A null games list gives an empty result list, and each game goes
    * through GameDtoMapper in order.
    */
   public static GameInvitationBattleResult toBattleGameList(BattleGameRsp battleGameRsp) {
      GameInvitationBattleResult result = new GameInvitationBattleResult();
      List<GameInfo> gameInfoList = new ArrayList();
      List<Game> games = battleGameRsp.getGames();
      if (games != null) {
         Iterator iterator = games.iterator();

         while(iterator.hasNext()) {
            Game pbGame = (Game)iterator.next();
            gameInfoList.add(GameDtoMapper.convertGameInfoFromProto(pbGame));
         }
      }

      result.setGameList(gameInfoList);
      return result;
   }

   /**
    * Returns null for null input, and a page with no elements when the element list is null.
    * Otherwise it walks the elements in order and adds page elements by type. The nested loops
    * return only once the iterator is exhausted.
    */
   public static GamePage toPageData(PageRsp pageRsp) {
      if (pageRsp == null) {
         return null;
      } else {
         GamePage gamePageData = new GamePage();
         List<GamePageElement> elements = new ArrayList();
         gamePageData.setPageVersion(pageRsp.getVersion());
         gamePageData.setElements(elements);
         if (pageRsp.getElements() != null) {
            Iterator iterator = pageRsp.getElements().iterator();

            while(true) {
               while(true) {
                  Element pbElement;
                  long id;
                  do {
                     if (!iterator.hasNext()) {
                        return gamePageData;
                     }

                     pbElement = (Element)iterator.next();
                  } while(pbElement.getType() == null);

                  // A banner element is added before its payload is checked. A banner element with
                  // no banner payload therefore stays in the list as an empty BannerInfo, with no
                  // picture, game, element id or type.
                  if (pbElement.getType() == ElementTypeEnum.BANNER.getType()) {
                     BannerInfo bannerInfo = new BannerInfo();
                     elements.add(bannerInfo);
                     Banner pbBanner = pbElement.getBanner();
                     if (pbBanner == null) {
                        continue;
                     }

                     bannerInfo.setPicUrl(pbBanner.getPicUrl());
                     bannerInfo.setGameInfo(GameDtoMapper.convertGameInfoFromProto(pbBanner.getGame()));
                     // A null element id becomes 0. The element type is taken from the banner
                     // payload, not from the element.
                     if (pbElement.getId() == null) {
                        id = 0L;
                     } else {
                        id = pbElement.getId();
                     }

                     bannerInfo.setElementId(id);
                     bannerInfo.setElementType(pbBanner.getElementType());
                  } else if (pbElement.getType() == ElementTypeEnum.RANK.getType()) {
                     // A rank element turns a null id into 0 and passes the rank payload to
                     // toRankInfo, which reads it without a null check.
                     if (pbElement.getId() == null) {
                        id = 0L;
                     } else {
                        id = pbElement.getId();
                     }

                     elements.add(toRankInfo(id, pbElement.getRank()));
                  } else if (pbElement.getType() != ElementTypeEnum.FOUREGAMECARD.getType() && pbElement.getType() != ElementTypeEnum.SLIDECARD.getType()) {
                     // H5 elements are added even with no banner or H5 payload, and then carry
                     // only defaults. The element id is never set for them.
                     if (pbElement.getType() == ElementTypeEnum.H5.getType()) {
                        H5Info h5Info = new H5Info();
                        elements.add(h5Info);
                        Banner pbBanner = pbElement.getBanner();
                        if (pbBanner != null) {
                           H5 pbH5 = pbBanner.getH5();
                           if (pbH5 != null) {
                              h5Info.setId(pbH5.getAct_id());
                              h5Info.setName(pbH5.getAct_name());
                              h5Info.setWebUrl(pbH5.getAct_url());
                              h5Info.setPicUrl(pbBanner.getPicUrl());
                           }
                        }
                     } else if (pbElement.getType() == ElementTypeEnum.TOPICBANNER.getType()) {
                        // topic banners are only listed when they carry a banner
                        H5Info h5Info = new H5Info();
                        // The id variable is reused for the topic id below, so the element id must
                        // be stored before it is overwritten. A null topic id becomes 0.
                        if (pbElement.getId() == null) {
                           id = 0L;
                        } else {
                           id = pbElement.getId();
                        }

                        h5Info.setElementId(id);
                        Banner pbBanner = pbElement.getBanner();
                        if (pbBanner != null) {
                           if (pbBanner.getTopicId() == null) {
                              id = 0L;
                           } else {
                              id = pbBanner.getTopicId();
                           }

                           h5Info.setTopicId(id);
                           h5Info.setPicUrl(pbBanner.getPicUrl());
                           h5Info.setElementType(pbBanner.getElementType());
                           elements.add(h5Info);
                        }
                     }
                  } else {
                     // A card element turns a null id into 0 and passes its card payload to
                     // toGameCardInfo, which needs it non-null.
                     if (pbElement.getId() == null) {
                        id = 0L;
                     } else {
                        id = pbElement.getId();
                     }

                     elements.add(toGameCardInfo(id, pbElement.getGameCard()));
                  }
               }
            }
         } else {
            return gamePageData;
         }
      }
   }

   /**
    * Builds a rank section from a rank payload; pbRank must be non-null. A null rank id and
    * resource count become 0, and a null games list leaves the section with no games. Each game
    * goes through GameDtoMapper into the list, which is attached before it is filled.
    */
   public static GameListSection toRankInfo(long elementId, Rank pbRank) {
      GameListSection rankInfo = new GameListSection();
      ArrayList gameInfoList = new ArrayList();
      rankInfo.setGames(gameInfoList);
      rankInfo.setElementId(elementId);
      rankInfo.setHaveMore(pbRank.getHaveMore());
      int rankId;
      if (pbRank.getRankId() == null) {
         rankId = 0;
      } else {
         rankId = pbRank.getRankId();
      }

      rankInfo.setRankId(rankId);
      long resourceCount;
      if (pbRank.getResourceCount() == null) {
         resourceCount = 0L;
      } else {
         resourceCount = pbRank.getResourceCount();
      }

      rankInfo.setResourceCount(resourceCount);
      rankInfo.setRankName(pbRank.getRankName());
      rankInfo.setRankIconUrl(pbRank.getIconUrl());
      if (pbRank.getGames() != null) {
         Iterator iterator = pbRank.getGames().iterator();

         while(iterator.hasNext()) {
            Game game = (Game)iterator.next();
            gameInfoList.add(GameDtoMapper.convertGameInfoFromProto(game));
         }
      }

      return rankInfo;
   }

   /**
    * Copies the camp result, id and score, then turns each player into a GamePlayer holding only
    * uid and player id; other player fields stay at their defaults. The player list must be
    * non-null.
    */
   public static BattleSettlementCamp toSettlementCamp(SettlementCamp settlementCamp) {
      BattleSettlementCamp battleSettlementCamp = new BattleSettlementCamp();
      battleSettlementCamp.setBattleRet(settlementCamp.getBattleRet());
      battleSettlementCamp.setCampId(settlementCamp.getCampId());
      battleSettlementCamp.setScore(settlementCamp.getScore());
      ArrayList players = new ArrayList();
      Iterator iterator = settlementCamp.getPlayerList().iterator();

      while(iterator.hasNext()) {
         Player player = (Player)iterator.next();
         GamePlayer gamePlayer = new GamePlayer();
         gamePlayer.setId(player.getUid());
         gamePlayer.setGamePlayerId(player.getPlayerId());
         players.add(gamePlayer);
      }

      battleSettlementCamp.setPlayers(players);
      return battleSettlementCamp;
   }

   /**
    * Setter names do not match the source fields. For example, the battle result goes to score,
    * the uid goes to nickName, and the robot flag goes to winner. Readers of BattleSettlementPlayer
    * must use this pairing.
    */
   public static BattleSettlementPlayer toSettlementPlayer(SettlementPlayer settlementPlayer) {
      BattleSettlementPlayer battleSettlementPlayer = new BattleSettlementPlayer();
      battleSettlementPlayer.setScore(settlementPlayer.getBattleRet());
      battleSettlementPlayer.setUserId(settlementPlayer.getPlayerId());
      battleSettlementPlayer.setNickName(settlementPlayer.getUid());
      battleSettlementPlayer.setWinner(settlementPlayer.isRobot());
      battleSettlementPlayer.setGameOverResult(settlementPlayer.getScore());
      return battleSettlementPlayer;
   }

   /**
    * A null or false success flag returns UpdateUserFieldInfo.createDefault() whatever the code.
    * With success, the code maps to 0 for SUCCESS, 1 for TEXT_ILLEGAL_ERROR, 2 for SYS_ERROR and 3
    * for anything else. Null also gives 3, since equals is called on the known code. Only code 0
    * gets an entry list, holding one entry with the field id and new value.
    */
   public static UpdateUserFieldInfo toTextCheckResult(String code, Boolean success, String fieldId, String newValue) {
      if (success != null && success) {
         UpdateUserFieldInfo updateUserFieldInfo = new UpdateUserFieldInfo();
         if (ResponseCode.SUCCESS.getCode().equals(code)) {
            updateUserFieldInfo.setCode(0);
            ArrayList list = new ArrayList();
            updateUserFieldInfo.setUserFieldEntryList(list);
            UpdateUserFieldEntry updateUserFieldEntry = new UpdateUserFieldEntry();
            updateUserFieldEntry.setFieldId(fieldId);
            updateUserFieldEntry.setNewValue(newValue);
            list.add(updateUserFieldEntry);
         } else if (ResponseCode.TEXT_ILLEGAL_ERROR.getCode().equals(code)) {
            updateUserFieldInfo.setCode(1);
         } else if (ResponseCode.SYS_ERROR.getCode().equals(code)) {
            updateUserFieldInfo.setCode(2);
         } else {
            updateUserFieldInfo.setCode(3);
         }

         return updateUserFieldInfo;
      } else {
         return UpdateUserFieldInfo.createDefault();
      }
   }

   /**
    * Copies the player's profile. TextUtils.isEmpty treats null and empty alike, so a player with
    * no nickname shows the phone number instead. A null robot flag counts as not a robot. The oid
    * field takes the proto id, matching the label in the debug line above.
    */
   public static GamePlayer toGamePlayer(UserInfoDtoP userInfo) {
      GamePlayer player = new GamePlayer();
      Logger2.debug("APP_PLAY", "pbUserInfoDto2GamePlayer phone: " + userInfo.getPhoneNum());
      Logger2.debug("APP_PLAY", "pbUserInfoDto2GamePlayer nickname: " + userInfo.getNickName());
      Logger2.debug("APP_PLAY", "pbUserInfoDto2GamePlayer uid: " + userInfo.getUid());
      Logger2.debug("APP_PLAY", "pbUserInfoDto2GamePlayer oid: " + userInfo.getId());
      player.setId(userInfo.getUid());
      player.setNickName(TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getPhoneNum() : userInfo.getNickName());
      player.setSex(userInfo.getSex());
      player.setAvatarUrl(userInfo.getAvatar());
      player.setGamePlayerId(userInfo.getGamePlayerId());
      player.setRobot(userInfo.getIsRobot() != null && userInfo.getIsRobot());
      player.setLocation(userInfo.getLocation());
      player.setBirthday(userInfo.getBirthday());
      player.setZodiac(CommonCompat.toZodiac(userInfo.getConstellation()));
      player.setSignature(userInfo.getSign());
      player.setOid(userInfo.getId());
      return player;
   }

   /**
    * Copies the rank header fields, with the extra field becoming the callback function name. Each
    * ranked user is converted through toUserInRankInfo. A null user list leaves the field unset
    * rather than empty.
    */
   public static JsonRankInfoDto toRankInfoDto(RankInfoRsp retCode, GameDataSource dataSource) {
      JsonRankInfoDto json = new JsonRankInfoDto();
      json.setPkgName(retCode.getGameId());
      json.setRankId(retCode.getRankId());
      json.setRankName(retCode.getRankName());
      json.setCallbackFunc(retCode.getExtra());
      json.setRankUnit(retCode.getRankUnit());
      List<JsonUserInRankInfo> infos;
      if (retCode.getUserInRankInfos() != null) {
         infos = new ArrayList();
         Iterator iterator = retCode.getUserInRankInfos().iterator();

         while(iterator.hasNext()) {
            UserInRankInfo info = (UserInRankInfo)iterator.next();
            infos.add(toUserInRankInfo(info));
         }

         json.setUserInRankInfos(infos);
      }

      return json;
   }

   /**
    * Builds a friend with both id and uid set from the uid, and a null oid as 0. The birthday is
    * parsed once and serves two uses. The zodiac comes from the server constellation, or from that
    * parsed birthday when the constellation is null or empty. Avatar kind and channel uid are read
    * through UserFriendInfoUtil.
    */
   public static FriendUser toFriendUser(QueryUserFriendInfoRsp msg) {
      FriendUser friend = new FriendUser();
      friend.setId(msg.getUid());
      friend.setUid(msg.getUid());
      long oid;
      if (msg.getOid() == null) {
         oid = 0L;
      } else {
         oid = msg.getOid();
      }

      friend.setOid(oid);
      friend.setNickName(msg.getNickName());
      friend.setSex(msg.getSex());
      friend.setAge(msg.getAge());
      friend.setAvatarUrl(msg.getAvatar());
      Date birthDate = DateFormatUtil.parseDate(msg.getBirthday());
      friend.setBirthday(birthDate);
      friend.setLocation(msg.getLocation());
      friend.setZodiac(TextUtils.isEmpty(msg.getConstellation()) ? DateFormatUtil.getConstellation(birthDate) : msg.getConstellation());
      friend.setSignature(msg.getSign());
      friend.setDisplayPhone(msg.getPhoneNum());
      friend.setAccountAvatar(UserFriendInfoUtil.isAccountAvatar(msg));
      friend.setChannelUid(UserFriendInfoUtil.getChannelUid(msg));
      friend.setUserAccountState(msg.getUserAccountState());
      return friend;
   }

   /**
    * Copies one ranked user along with its platform user info. getPlatUserInfo must be non-null,
    * since each field is read from it without a check. A null storage list leaves the field unset;
    * otherwise each key and value pair is copied in order.
    */
   public static JsonUserInRankInfo toUserInRankInfo(UserInRankInfo info) {
      JsonUserInRankInfo userInfo = new JsonUserInRankInfo();
      userInfo.setUserGameInfo(info.getUserGameInfo());
      userInfo.setUid(info.getUid());
      userInfo.setScoreParam(info.getScoreParam());
      JsonRankUserInfo rankUserInfo = new JsonRankUserInfo();
      rankUserInfo.setUid(info.getPlatUserInfo().getUid());
      rankUserInfo.setAvatar(info.getPlatUserInfo().getAvatar());
      rankUserInfo.setNickName(info.getPlatUserInfo().getNickName());
      rankUserInfo.setSex(info.getPlatUserInfo().getSex());
      rankUserInfo.setAge(info.getPlatUserInfo().getAge());
      rankUserInfo.setBirthday(info.getPlatUserInfo().getBirthday());
      rankUserInfo.setLocation(info.getPlatUserInfo().getLocation());
      rankUserInfo.setConstellation(info.getPlatUserInfo().getConstellation());
      rankUserInfo.setSign(info.getPlatUserInfo().getSign());
      rankUserInfo.setRobotFlg(info.getPlatUserInfo().getRobotFlg());
      rankUserInfo.setLastLoginTime(info.getPlatUserInfo().getLastLoginTime());
      rankUserInfo.setLastLogoutTime(info.getPlatUserInfo().getLastLogoutTime());
      userInfo.setPlatUserInfo(rankUserInfo);
      if (info.getStorageInfoList() != null) {
         List<JsonRankStorageInfo> infos = new ArrayList();
         Iterator iterator = info.getStorageInfoList().iterator();

         while(iterator.hasNext()) {
            StorageInfo storageInfo = (StorageInfo)iterator.next();
            JsonRankStorageInfo storageInfoJson = new JsonRankStorageInfo();
            storageInfoJson.setStorageKey(storageInfo.getStorageKey());
            storageInfoJson.setStorageValue(storageInfo.getStorageValue());
            infos.add(storageInfoJson);
         }

         userInfo.setStorageInfoList(infos);
      }

      return userInfo;
   }

   /**
    * Copies the user's own rank fields, with the extra field as the callback function name. The
    * nested user goes through toUserInRankInfo, so that user and its platform info must be
    * present.
    */
   public static JsonUserInRankInfoDto toUserInRankInfoDto(UserInRankInfoRsp msg, GameDataSource dataSource) {
      JsonUserInRankInfoDto json = new JsonUserInRankInfoDto();
      json.setPkgName(msg.getGameId());
      json.setRankId(msg.getRankId());
      json.setRanking(msg.getRanking());
      json.setRankName(msg.getRankName());
      json.setUid(msg.getUid());
      json.setRankRate(msg.getRankRate());
      json.setScoreParam(msg.getScoreParam());
      json.setCallbackFunc(msg.getExtra());
      json.setRankUnit(msg.getRankUnit());
      UserInRankInfo msgUserInfo = msg.getUserInRankInfo();
      json.setUserInRankInfo(toUserInRankInfo(msgUserInfo));
      return json;
   }

   /**
    * Collects the uid of every ranked user in list order, keeping duplicates and nulls. A null
    * DTO, or a null or empty list, gives an empty list.
    */
   public static List<String> extractUids(JsonRankInfoDto json) {
      ArrayList<String> uids = new ArrayList();
      if (json != null) {
         List<JsonUserInRankInfo> info = json.getUserInRankInfos();
         if (info != null && info.size() > 0) {
            Iterator iterator = info.iterator();

            while(iterator.hasNext()) {
               JsonUserInRankInfo userInRankInfo = (JsonUserInRankInfo)iterator.next();
               uids.add(userInRankInfo.getUid());
            }
         }
      }

      return uids;
   }

   /**
    * Builds one DTO per game rank entry; a null entry list returns an empty list. The rank unit
    * comes from the local game record looked up by package name. It stays unset when dataSource is
    * null or the game is not known locally.
    */
   public static List<JsonSingleGameRankDto> toSingleGameRankDtos(UserInRanksInfoRsp msg, GameDataSource dataSource) {
      List<JsonSingleGameRankDto> infos = new ArrayList();
      if (msg.getUserGameRankInfos() == null) {
         return infos;
      } else {
         Iterator iterator = msg.getUserGameRankInfos().iterator();

         while(iterator.hasNext()) {
            UserGameRankInfo gameRankInfo = (UserGameRankInfo)iterator.next();
            JsonSingleGameRankDto gameRankDto = new JsonSingleGameRankDto();
            gameRankDto.setPkgName(gameRankInfo.getGameId());
            gameRankDto.setRanking(gameRankInfo.getRanking());
            gameRankDto.setRankSize(gameRankInfo.getRankSize());
            gameRankDto.setScoreParam(gameRankInfo.getScoreParam());
            if (dataSource != null) {
               GameInfo gameInfo = dataSource.getGameByPackage(gameRankInfo.getGameId());
               if (gameInfo != null) {
                  gameRankDto.setRankUnit(gameInfo.getRankUnit());
               }
            }

            infos.add(gameRankDto);
         }

         return infos;
      }
   }

   /**
    * The invite status must be non-null, since equals is called on it. The player holds only uid
    * and robot flag.
    */
   public static MultiPlayerTeamBasedModePlayerWrap toInvitedPlayerWrap(UserInviteStatus status) {
      MultiPlayerTeamBasedModePlayerWrap wrap = new MultiPlayerTeamBasedModePlayerWrap();
      // 1 accepted, 2 refused, 0 otherwise
      int inviteStatus;
      if (status.getInviteStatus().equals(InviteUserStatusEnum.ACCEPTED.getStatus())) {
         inviteStatus = 1;
      } else if (status.getInviteStatus().equals(InviteUserStatusEnum.REFUSE.getStatus())) {
         inviteStatus = 2;
      } else {
         inviteStatus = 0;
      }

      wrap.setInviteStatus(inviteStatus);
      GamePlayer player = new GamePlayer();
      player.setId(status.getUid());
      player.setRobot(status.isRobot());
      wrap.setGamePlayer(player);
      return wrap;
   }

   /**
    * Copies the again status unchanged as the wrap's state. The player holds only uid and robot
    * flag.
    */
   public static MultiPlayerSoloModePlayerWrap toSoloPlayerWrap(UserStatus status) {
      MultiPlayerSoloModePlayerWrap wrap = new MultiPlayerSoloModePlayerWrap();
      wrap.setState(status.getAgainStatus());
      GamePlayer player = new GamePlayer();
      player.setId(status.getUid());
      player.setRobot(status.isRobot());
      wrap.setGamePlayer(player);
      return wrap;
   }
}
