/*
 * Holds two converters. One collects uids from a FriendInfo list. The other copies a server
 * GameDto into a local GameInfo, fills defaults for missing fields, and derives play type, battle
 * mode and tags. Neither keeps state; each call returns a new list or entity.
 */
package app.utils;

import android.text.TextUtils;

import app.im.entity.FriendInfo;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.nearme.play.model.data.entity.IntegerRange;

import java.util.ArrayList;
import java.util.List;

public class GameInfoConverter {

    /**
     * Collects each friend's uid, not a display name. A null list yields an
     * empty list, but a null element throws.
     */
    public static List<String> extractUids(List<FriendInfo> friendInfos){
        List<String> votedUserNames = new ArrayList<>();
        if (friendInfos != null){
            for (FriendInfo friendInfo : friendInfos) {
                votedUserNames.add(friendInfo.uid);
            }
        }
        return votedUserNames;
    }

    /**
     * A null source yields an empty GameInfo, never null, so callers always get an object back.
     */
    public static GameInfo toGameInfo(Integer gameType, Integer playType, GameDto source, List<Integer> gamePattern) {
        GameInfo fromGameInfo = new GameInfo();
        if (source == null) {
            return fromGameInfo;
        }

        fromGameInfo.setIconUrlVertical(source.getIconUrlVertical());
        fromGameInfo.setPkgName(source.getPkgName());
        fromGameInfo.setVid(source.getvId());
        fromGameInfo.setAppid(source.getAppId());
        fromGameInfo.setVersionCode(source.getVersionCode());
        fromGameInfo.setSign(source.getSign());
        fromGameInfo.setGkpMD5(source.getMd5());
        fromGameInfo.setHeaderMd5(source.getHeaderMd5());
        fromGameInfo.setDescription(source.getDetailDesc());
        fromGameInfo.setSummary(source.getSummary());
        // Null defaults in this block: name becomes "", online count 0, resource type 2, URL "",
        // background style 0 and rank unit "". Fields copied without a check keep whatever null
        // the DTO holds.
        fromGameInfo.setDisplayName(source.getName() == null ? "" : source.getName());
        fromGameInfo.setDisplayOrder(source.getOrder());
        fromGameInfo.setPlayerCount(source.getOnlineCount() == null ? 0L : source.getOnlineCount());
        fromGameInfo.setTag(source.getTag());
        fromGameInfo.setResourceType(source.getResourceType() == null ? 2 : source.getResourceType());
        fromGameInfo.setGameUrl(source.getUrl() == null ? "" : source.getUrl());
        fromGameInfo.setMiniPlatformVersion(source.getMinPlatCode());
        fromGameInfo.setIconUrl(source.getIconUrl());
        fromGameInfo.setSquareBgPicUrl(source.getSquareBgPicUrl());
        fromGameInfo.setRectBgPicUrl(source.getRectBgPicUrl());
        fromGameInfo.setBackgroundStyle(source.getBgStyle() == null ? 0 : source.getBgStyle());
        fromGameInfo.setRoleIconPicUrl(source.getRoleIconPicUrl());
        fromGameInfo.setSettlementType(source.getSettleMethod());
        fromGameInfo.setMaxCampCount(source.getTeamNum());
        fromGameInfo.setMaxCampUserCount(source.getPlayerNum());
        fromGameInfo.setRankUnit(source.getRankUnit() == null ? "" : source.getRankUnit());

        // An empty or null srcKey or odsId is replaced by "0".
        fromGameInfo.setSrcKey(TextUtils.isEmpty(source.getSrcKey()) ? "0" : source.getSrcKey());
        fromGameInfo.setOdsId(!TextUtils.isEmpty(source.getOdsId()) ? source.getOdsId() : "0");
        // The range is used as a pair: gaming duration goes into high and session count into low.
        // It is attached only when the DTO has user gaming data, otherwise userGaming is left
        // unset.
        IntegerRange userGaming = new IntegerRange();
        if(source.getUserGaming() != null) {
            userGaming.setHigh(source.getUserGaming().getGamingDuration());
            userGaming.setLow(source.getUserGaming().getSessionCount());
            fromGameInfo.setUserGaming(userGaming);
        }

        // Download count and size are copied only when present, so absent values keep GameInfo's
        // own defaults.
        if (source.getDownloadNum() != null) {
            fromGameInfo.setDownloadNum(source.getDownloadNum());
        }
        if (source.getSize() != null) {
            fromGameInfo.setSize(source.getSize());
        }
        fromGameInfo.setDynamicIcon(source.getDynamicIcon());
        fromGameInfo.setExpItemId(source.getExpItemId());

        Integer playTypeSource = source.getPlayType();
        // Only the BATTLE play type maps to 2; any other value, including null, maps to 1. The
        // Integer is unboxed only after the null check.
        if (playTypeSource != null && playTypeSource == GamePlayTypeEnum.BATTLE.getType()) {
            fromGameInfo.setPlayType(2);
            // Battle mode resolution: a DTO battle mode of 1, a null battle mode, or an unknown or
            // null team strategy all give 1. Team strategy 1 gives 2 and team strategy 2 gives 3.
            // For example, battle mode 2 with team strategy 2 gives mode 3, and a null team count
            // then defaults the max camp count to 1.
            if (source.getBattleMode() != null) {
                if (source.getBattleMode() == 1){
                    fromGameInfo.setBattleMode(1);
                } else {
                    Integer teamStrategy = source.getTeamStrategy();
                    if (teamStrategy != null) {
                        if (teamStrategy == 1){
                            fromGameInfo.setBattleMode(2);
                        } else if (teamStrategy == 2) {
                            fromGameInfo.setBattleMode(3);
                            if (fromGameInfo.getMaxCampCount() == null){
                                fromGameInfo.setMaxCampCount(1);
                            }
                        } else {
                            fromGameInfo.setBattleMode(1);
                        }
                    } else {
                        fromGameInfo.setBattleMode(1);
                    }
                }
            } else {
                fromGameInfo.setBattleMode(1);
            }
        } else {
            fromGameInfo.setPlayType(1);
        }
        fromGameInfo.setGameIntroductionUrl("");

        // Tags are copied only when the DTO list is non-null. Each GameTagDto becomes a new
        // GameTag with the same id and name, and a null element throws.
        if (source.getGameTags() != null) {
            List<GameTag> tags = new ArrayList<>();
            for (GameTagDto item : source.getGameTags()) {
                GameTag tag = new GameTag();
                tag.id = item.getId();
                tag.name = item.getName();
                tags.add(tag);
            }
            fromGameInfo.setGameTags(tags);
        }
        return fromGameInfo;
    }
}
