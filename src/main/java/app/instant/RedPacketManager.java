/*
 * Keeps activity configs fetched from the server and reports game launches that count toward the
 * active ones. fetchRedPacketConfig stores the config list in sActivityConfigs, the only shared
 * state. uploadGameData maps a game to an event type, asks getActivityIds which activities match
 * it, and posts one upload naming all of them. Until a fetch succeeds, getActivityIds returns null
 * and uploads are skipped, so the fetch must finish first.
 */
package app.instant;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.activity.ActivityConfig;
import com.heytap.game.instant.platform.proto.activity.ActivityConfigReq;
import com.heytap.game.instant.platform.proto.activity.ActivityConfigRsp;
import com.heytap.game.instant.platform.proto.activity.ActivityUploadReq;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.net.core.responsor.ResponseError;

import java.util.ArrayList;
import java.util.List;

import account.UserSession;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.util3.AppContext;
import app.util3.ListUtils;
import activity.ActivityUrls;
import log.Logger2;

public class RedPacketManager {
	/**
	 * Replaced wholesale by each successful fetch and read without locking by getActivityIds; null
	 * until the first reply arrives.
	 */
	private static List<ActivityConfig> sActivityConfigs;

    /**
     * Returns null before any config is loaded, an empty list when nothing matches, and otherwise
     * the ids of activities that are active now, apply to this package and list this event type.
     */
    private static List<String> getActivityIds(String pkg, int eventType) {
        if (sActivityConfigs == null) {
            Logger2.info("redpacket", "getActivityIds:sActivityConfigs == null");
            return null;
        }

        long currentTime = System.currentTimeMillis();
        List<String> activityIds = new ArrayList<>();
        for (ActivityConfig config : sActivityConfigs) {
            // Both date bounds are inclusive: a time equal to startDate or endDate still matches.
            // A config without an event type list is skipped like an expired one.
            if (currentTime > config.getEndDate() || currentTime < config.getStartDate() || config.getEventTypeList() == null) {
                Logger2.info("redpacket", "getActivityIds:ActivityConfig time error");
                Logger2.info("redpacket", "getActivityIds:currentTime:" + currentTime + " endDate:" + config.getEndDate() + " startDate:" + config.getStartDate());
                continue;
            }
            // Example: a config active now, not game-limited, with event types [16, 32] and
            // eventType 32 gives one id. A type listed twice adds the same id twice.
            for (int type : config.getEventTypeList()) {
                List<String> pkgList = config.getGameList();
                // Game-limited configs match only games in their game list; other configs match
                // any game.
                if ((!config.isGameLimited()
                        || (!ListUtils.isNullOrEmpty(pkgList)
                        && pkgList.contains(pkg)))
                        && eventType == type) {
                    activityIds.add(config.getActivityId());
                }
            }
        }
        return activityIds;
    }

    public static void fetchRedPacketConfig(Context context) {
        ActivityConfigReq req = new ActivityConfigReq();
        req.setChannel(2);
        req.setClientVersion(AppContext.getClientVersion(context));
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(req);
        QgNetworkClientUtil.sendPostRequestInternal(ActivityUrls.getFetchConfigUrl(), builder.build(), ActivityConfigRsp.class, new ResponseHandler<ActivityConfigRsp>() {
            @Override
            public void onSuccess(ActivityConfigRsp rsp) {
                if (rsp == null) {
                    return;
                }
                Logger2.info("redpacket", "rsp:" + rsp);
                // A reply with a null list puts the manager back in the not-loaded state; an error
                // reply keeps the previous list.
                sActivityConfigs = rsp.getActivityConfigList();
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error("redpacket", "getRedPacketConfig error=" + error);
            }
        }, 2);
    }

    public static void uploadGameData(Context context, GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }

        // event type: 16 normal start, 32 / 64 battle depending on battle mode
        int eventType;
        // Play type 2 with battle mode 1 or none gives 32, any other battle mode gives 64, and all
        // other play types give 16.
        if (gameInfo.getPlayType() == 2) {
            if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
                eventType = 32;
            } else {
                eventType = 64;
            }
        } else {
            eventType = 16;
        }

        // Matching is on the exact event type computed above, so a battle game matches only
        // configs that list 32 or 64, not 16.
        List<String> activityIds = getActivityIds(gameInfo.getPkgName(), eventType);

        if (activityIds == null || activityIds.size() == 0) {
            return;
        }

        String uid = UserSession.getUserIdValue();
        // Without a signed-in user id nothing is uploaded, even when activities match.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        ActivityUploadReq req = new ActivityUploadReq();
        req.setUid(uid);
        req.setChannel(2);
        req.setEventTime(System.currentTimeMillis());
        req.setEventType(eventType);
        req.setPkgName(gameInfo.getPkgName());
        // Every matching id goes in this single request, so one upload serves all matched
        // activities.
        req.setActivityIdList(activityIds);
        req.setClientVersion(AppContext.getClientVersion(context));

        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(req);
        QgNetworkClientUtil.sendPostRequestInternal(ActivityUrls.getUploadUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response rsp) {
                // The reply body is not inspected; any response that reaches onSuccess counts as
                // success.
                Logger2.info("redpacket", "uploadGameDataForRedpacket success");
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error("redpacket", "getRedPacketConfig error=" + error);
            }
        }, 2);
    }
}
