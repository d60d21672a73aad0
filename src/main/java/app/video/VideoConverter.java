package app.video;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.media.AdVideoTrack;
import com.heytap.instant.game.web.proto.media.Doc;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.nearme.play.model.data.entity.QgAdVideoTrack;
import com.nearme.play.model.data.entity.QgVideoCompilationInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.play.model.data.entity.VideoTagInfo;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import resources.StringRes;
import log.Logger2;

public class VideoConverter {
    private final static String TAG = "a";

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both come back as null
     * and any other string comes back unchanged.
     */
    public static String nullIfEmpty(String value) {
        return TextUtils.isEmpty(value)? null: value;
    }

    public static GameInfo toGameInfo(Game svrGame) {
        GameInfo qgGameInfo = new GameInfo();
        // A null game yields a blank GameInfo, not null, so callers such as toQgVideoInfo can read
        // it without a null check.
        if (svrGame == null) {
            return qgGameInfo;
        }
        qgGameInfo.setPkgName(svrGame.getPkgName());
        qgGameInfo.setVid(svrGame.getvId());
        qgGameInfo.setAppid(svrGame.getAppId());
        qgGameInfo.setVersionCode(svrGame.getVersionCode());
        qgGameInfo.setSign(svrGame.getSign());
        qgGameInfo.setGkpMD5(svrGame.getMd5());// 包的md5
        qgGameInfo.setHeaderMd5(svrGame.getHeaderMd5());
        qgGameInfo.setDescription(svrGame.getDetailDesc());// 长描述
        qgGameInfo.setSummary(svrGame.getSummary());// 短描述
        // Missing values get defaults from here down: null name, url or rank unit become "", null
        // online count or background style become 0, and a null resource type becomes 2.
        qgGameInfo.setDisplayName(svrGame.getName() == null ? "": svrGame.getName());// 游戏名称
        qgGameInfo.setDisplayOrder(svrGame.getOrder());
        qgGameInfo.setPlayerCount(svrGame.getOnlineCount() == null ? 0 : svrGame.getOnlineCount());
        qgGameInfo.setTag(svrGame.getTag());
        qgGameInfo.setResourceType(svrGame.getResourceType() == null ? 2 : svrGame.getResourceType());
        qgGameInfo.setGameUrl(svrGame.getUrl() == null ? "" : svrGame.getUrl());
        qgGameInfo.setMiniPlatformVersion(svrGame.getMinPlatCode());
        qgGameInfo.setIconUrl(svrGame.getIconUrl());// icon url
        qgGameInfo.setSquareBgPicUrl(svrGame.getSquareBgPicUrl());// 方形背景图
        qgGameInfo.setRectBgPicUrl(svrGame.getRectBgPicUrl());// 长方形背景图
        qgGameInfo.setBackgroundStyle(svrGame.getBgStyle() == null ? 0 : svrGame.getBgStyle());// 背景图的类型
        qgGameInfo.setRoleIconPicUrl(svrGame.getRoleIconPicUrl());
        qgGameInfo.setSettlementType(svrGame.getSettleMethod());
        qgGameInfo.setMaxCampCount(svrGame.getTeamNum());// 一场游戏最多拥有几个阵营
        qgGameInfo.setMaxCampUserCount(svrGame.getPlayerNum());// 一个阵营最多拥有几个人
        qgGameInfo.setRankUnit(svrGame.getRankUnit() == null ? "" : svrGame.getRankUnit());
        // Empty or null src key and ods id both fall back to the string "0".
        qgGameInfo.setSrcKey(TextUtils.isEmpty(svrGame.getSrcKey()) ? "0" : svrGame.getSrcKey());
        qgGameInfo.setOdsId(!TextUtils.isEmpty(svrGame.getOdsId()) ? svrGame.getOdsId() : "0");
        // Battle games get play type 2 and a battle mode; every other play type, including null,
        // gets play type 1.
        if (svrGame.getPlayType() != null && svrGame.getPlayType() == GamePlayTypeEnum.BATTLE.getType()) {
            // 对战玩法加的额外参数
            qgGameInfo.setPlayType(2);
            if (svrGame.getBattleMode() != null) {
                // Battle mode 1 gives mode 1 and replaces the rank unit set above with the battle
                // rank unit string.
                if (svrGame.getBattleMode() == 1) {
                    qgGameInfo.setBattleMode(1);
                    qgGameInfo.setRankUnit(BaseApp.getInstance().getString(StringRes.rank_unit_battle));
                } else if (svrGame.getTeamStrategy() != null) {
                    // For any other battle mode, team strategy 1 gives mode 2, 2 gives mode 3, and
                    // any other or null strategy gives mode 1, each keeping the earlier rank unit.
                    if (svrGame.getTeamStrategy() == 1) {
                        qgGameInfo.setBattleMode(2);
                    } else if (svrGame.getTeamStrategy() == 2) {
                        qgGameInfo.setBattleMode(3);
                        // Team mode needs a camp count, so a null team number copied earlier is
                        // replaced by 1.
                        if (qgGameInfo.getMaxCampCount() == null) {
                            qgGameInfo.setMaxCampCount(1);
                        }
                    } else {
                        qgGameInfo.setBattleMode(1);
                    }
                } else {
                    qgGameInfo.setBattleMode(1);
                }
            } else {
                // With no battle mode at all, the result matches battle mode 1: mode 1 plus the
                // battle rank unit.
                qgGameInfo.setBattleMode(1);
                qgGameInfo.setRankUnit(BaseApp.getInstance().getString(StringRes.rank_unit_battle));
            }
        } else {
            qgGameInfo.setPlayType(1);
        }
        qgGameInfo.setGameIntroductionUrl("");// 游戏介绍
        // A null tag list leaves the tags unset, while an empty list sets an empty list; only id
        // and name are copied for each tag.
        if (svrGame.getGameTags() != null) {
            List<GameTag> gameTags = new ArrayList<>();
            for (com.heytap.instant.game.web.proto.gamelist.rsp.GameTag svrTag : svrGame.getGameTags()) {
                GameTag gameTag = new GameTag();
                gameTag.id = svrTag.getId();
                gameTag.name = svrTag.getName();
                gameTags.add(gameTag);
            }
            qgGameInfo.setGameTags(gameTags);
        }
        qgGameInfo.setDynamicIcon(svrGame.getDynamicIcon());
        qgGameInfo.setExpItemId(svrGame.getExpItemId());
        return qgGameInfo;
    }

    /**
     * Only the video id is carried over; a null input gives a Doc with nothing set.
     */
    public static Doc toDoc(VideoInfo videoInfo) {
        Doc doc = new Doc();
        if (videoInfo == null) {
            return doc;
        }
        doc.setDocId(videoInfo.getVideoId());
        return doc;
    }

    public static QgVideoInfo toQgVideoInfo(VideoInfo videoInfo, String sessionId) {
        QgVideoInfo qgVideoInfo = new QgVideoInfo();
        if (videoInfo == null) {
            return qgVideoInfo;
        }
        Logger2.log(TAG, "svrVideoInfoToQgVideoInfo videoInfo = " + videoInfo);
        if (videoInfo.getCompilationInfo() != null) {
            QgVideoCompilationInfo qgVideoCompilationInfo = new QgVideoCompilationInfo();
            qgVideoCompilationInfo.setJumpUrl(videoInfo.getCompilationInfo().getJumpUrl());
            qgVideoCompilationInfo.setTitle(videoInfo.getCompilationInfo().getTitle());
            qgVideoCompilationInfo.setOffset(videoInfo.getCompilationInfo().getOffset());
            qgVideoCompilationInfo.setCover(videoInfo.getCompilationInfo().getCover());
            qgVideoCompilationInfo.setId(videoInfo.getCompilationInfo().getId());
            qgVideoInfo.setQgVideoCompilationInfo(qgVideoCompilationInfo);
        }
        if (videoInfo.getTracks() != null) {
            ArrayList<QgAdVideoTrack> adVideoTracks = new ArrayList<>();
            for (AdVideoTrack track : videoInfo.getTracks()) {
                QgAdVideoTrack qgAdVideoTrack = new QgAdVideoTrack();
                qgAdVideoTrack.setEvent(track.getEvent());
                qgAdVideoTrack.setUrls(track.getUrls());
                adVideoTracks.add(qgAdVideoTrack);
            }
            qgVideoInfo.setTracks(adVideoTracks);
        }
        qgVideoInfo.setAdPosId(videoInfo.getAdPosId());
        qgVideoInfo.setAdTraceId(videoInfo.getAdTraceId());
        qgVideoInfo.setVideoStyle(videoInfo.getVideoStyle());
        qgVideoInfo.setVideoId(videoInfo.getVideoId());
        qgVideoInfo.setVideoUrl(videoInfo.getVideoUrl());
        qgVideoInfo.setVideoTitle(videoInfo.getVideoTitle());
        qgVideoInfo.setVideoSummary(videoInfo.getVideoSummary());
        qgVideoInfo.setVideoDuration(videoInfo.getVideoDuration());
        // The preview picture URL is passed through ImageUtils.resizeOssImage with 480 and 660
        // before it is stored.
        qgVideoInfo.setVideoPreviewPicture(ImageUtils.resizeOssImage(videoInfo.getVideoPreviewPicture(), 480, 660));
        qgVideoInfo.setPlayTimes(videoInfo.getPlayTimes());
        qgVideoInfo.setLikedTimes(videoInfo.getLikedTimes());
        // The boolean liked and recent-play flags are stored as 1 for true and 0 for false.
        qgVideoInfo.setIsLiked(videoInfo.isLiked()? 1 : 0);
        // If either side is 0, both sides are replaced: style "2" gets 540x952 and any other style
        // 952x540. The values are written back into the passed-in videoInfo, so the caller's
        // object also changes.
        if (videoInfo.getWidth() == 0 || videoInfo.getHeight() == 0) {
            if ("2".equals(videoInfo.getVideoStyle())) {
                videoInfo.setWidth(540);
                videoInfo.setHeight(952);
            } else {
                videoInfo.setWidth(952);
                videoInfo.setHeight(540);
            }
        }
        qgVideoInfo.setWidth(videoInfo.getWidth());
        qgVideoInfo.setHeight(videoInfo.getHeight());
        qgVideoInfo.setIsRecentPlayGame(videoInfo.isRecentPlayGame()? 1 : 0);
        qgVideoInfo.setSource(videoInfo.getSource());

        if (videoInfo.getVideoTags() != null) {
            List<VideoTagInfo> videoTags = new ArrayList<>();
            for (int i = 0; i < videoInfo.getVideoTags().size(); i++) {
                VideoTagInfo videoTagInfo = new VideoTagInfo();
                videoTagInfo.setName(videoInfo.getVideoTags().get(i).getName());
                // The server tag type is stored as the tag id.
                videoTagInfo.setId(videoInfo.getVideoTags().get(i).getType());
                videoTags.add(videoTagInfo);
            }
            // Tags are ordered by VideoTagInfo's natural ordering, so they need not keep the
            // server's order.
            Collections.sort(videoTags);
            qgVideoInfo.setVideoTags(videoTags);
        }
        Game game = videoInfo.getGameInfo();
        // Package, src key and trace id are set only when a game is attached, so sessionId is
        // dropped for videos without one; the src key comes from the video, not from the game.
        if (game != null) {
            GameInfo qgGameInfo = toGameInfo(game);
            qgVideoInfo.setGamePkg(qgGameInfo.getPkgName());
            qgVideoInfo.setSrcKey(videoInfo.getSrcKey());
            qgVideoInfo.setTraceId(sessionId);
            qgVideoInfo.setGameInfo(qgGameInfo);
        }
        return qgVideoInfo;
    }
}
