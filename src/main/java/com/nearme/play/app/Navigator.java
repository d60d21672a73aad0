/*
 * Declares the navigation contract the app uses to reach its screens. Each method takes a Context.
 * The ones named open return nothing, so what they show and how is up to the implementing class.
 * buildGameCampIntent, buildLoginIntent and buildSettingsIntent return an Intent instead, leaving
 * it to the caller to launch.
 */
package com.nearme.play.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nearme.play.model.data.VideoDto2;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.HashMap;
import java.util.List;

public interface Navigator {
    void openActivityPage(Context cxt, String url, String activityName, String pkg);

    void openChatWithStatus(Context cxt, String id, OnlineStatusEnum state, String name);

    void openCloudGame(Context cxt);

    void openFeedback(Context cxt);

    void openFriendList(Context cxt);

    void openGameCategory(Context cxt, String id, String name, String header);

    void openGameCenter(Context cxt);

    void openGameDetail(Context cxt, String id, String pkg, String pos);

    void openGameList(Context cxt);

    void openGameRoom(Context cxt, String id, String type, String pos);

    /**
     * Ten parameters, several of the same type in a row (four Strings, later two ints), so
     * positional mix-ups still compile.
     */
    void openGameRoomDetail(Context cxt, String roomId, String topic, String title, String header, long score, OnlineStatusEnum status, boolean locked, int state, int type);

    void openGameShare(Context cxt, String id, String pkg, String title);

    void openGameShareTransition(Context context, VideoDto2 dto, View searchView, View addressView, int type, int visibility);

    void openGameWithTransition(Context cxt, String type, int campaign, String pos, View ctaView);

    void openGuidePage(Context cxt);

    void openHistoryPage(Context cxt);

    void openLoginPage(Context cxt);

    void openMessageCenter(Context cxt);

    void openPayResult(Context cxt, int bizCode, String payCode, int payType);

    void openRankPage(Context cxt);

    void openTabPage(Context cxt, int pageIndex);

    void openVideoDetail(Context cxt, String videoUrl);

    void openWebPage(Context cxt, String url);

    void openAccountPage(Context cxt, String progress);
    void openBundlePage(Context cxt, Bundle extras);
    void openSettingsPage(Context cxt, boolean ifLogout);

    void openDownloadList(Context cxt);

    void openGameMall(Context cxt);

    void openGameWithParams(Context cxt, String id, String type, String pos, String sequence, String param, boolean locked);

    void openPlayerWithBundle(Context cxt, Bundle bundle);

    /**
     * A boxed Long, so null is a possible argument that an implementation has to handle.
     */
    void openOrderDetail(Context cxt, Long time);

    void openProfile(Context cxt);

    void openRecentGames(Context cxt);

    void openTopicPage(Context cxt, String packageName, String className);

    void openUserProfile(Context cxt, long id, String channel, boolean state);

    void openWelcomePage(Context cxt);

    /**
     * The map is untyped, so keys and value types are agreed only between caller and
     * implementation; the compiler does not check them.
     */
    void openFromParams(Context cxt, HashMap<String,Object> map);
    void openGameDetailWithTrace(Context cxt, String gameId, String campaign, String pos);

    void openGameRoomWithCampaign(Context cxt, String gameId, int campaign, String pos);

    void openGameByPackage(Context cxt, String dimension);

    void openTaskCenter(Context cxt);

    /**
     * Returns the Intent without starting it, so the caller can still change it before use.
     */
    Intent buildGameCampIntent(Context cxt, List<GameCamp> gameCamps, String gameSrcId, boolean ifRoom);

    Intent buildLoginIntent(Context cxt);

    Intent buildSettingsIntent(Context context);
}
