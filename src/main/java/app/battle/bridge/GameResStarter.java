/*
 * Launches a game according to its resource type. start checks its arguments, sends instant games
 * to startInstantGame, and sends both H5 zip and H5 URL resources down the same startH5GameInner
 * path, which rebuilds a GameInfo from the scene's package name and starts it through
 * InstantUtils.startLocalGame. The instant path uses the GameInfo carried in the scene extra and
 * reports a start-exception stat event when the context or that info is missing. For H5 activity
 * scenes it also copies statistics fields from the launching Intent into StatContext before
 * calling InstantUtils.startGameWithInfo.
 */
package app.battle.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.type.GameResEnum;
import com.oplus.play.feature.game.internal.data.type.GameSceneEnum;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.WebViewProcessUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.gamescene.GameSceneInfo;
import app.gamescene.GameStartBundle;
import app.host.StatContext;
import app.instant.InstantUtils;
import app.stat2.StatManager;

import log.Logger2;

/**
 * 游戏启动 -- 根据资源类型开启游戏
 */
public class GameResStarter {

    /**
     * 通过url开启H5
     */
    private void startH5GameByUrl(Context activity, GameStartBundle gameStartBundle) {
        Logger2.info("GameStart", "GameResStarter startH5GameByUrl");
        startH5GameInner(activity, gameStartBundle);
    }

    /**
     * 通过zip开启H5
     */
    private void startH5GameByZip(Context activity, GameStartBundle gameStartBundle) {
        Logger2.info("GameStart", "GameResStarter startH5GameByZip");
        startH5GameInner(activity, gameStartBundle);
    }

    /**
     * Only the package name from the scene extra goes into the new GameInfo, and the launch uses
     * the application instance, so the passed context is only checked for null here.
     */
    private void startH5GameInner(Context activity, GameStartBundle gameStartBundle) {
        if (activity == null) {
            Logger2.error("GameStart", "GameResStarter  activity is null");
            return;
        }

        Logger2.info("GameStart", "GameResStarter startH5GameInner useSingleWebViewProcess=" + WebViewProcessUtil.useSingleWebViewProcess);
        GameSceneInfo sceneInfo = gameStartBundle.getSceneInfo();
        GameInfo gameInfo = new GameInfo();
        gameInfo.setPkgName(sceneInfo.getSceneExtra().getPkgName());
        InstantUtils.startLocalGame(BaseApp.getInstance(), gameInfo, "");
    }

    private void startInstantGame(Context activity, GameStartBundle gameStartBundle) {
        Logger2.info("GameStart", "GameResStarter startInstantGame");
        GameInfo gameInfo = gameStartBundle.getSceneInfo().getSceneExtra().getGameInfo();
        // Both missing cases end here without starting anything; the stat event carries fixed
        // descriptions, not which of the two values was null.
        if (activity == null || gameInfo == null) {
            Logger2.error("GameStart", "GameResStarter  start instant game exception " + activity + " " + gameInfo);
            //打开即玩异常统计
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                    .put("cont_type", "exception")
                    .put("cont_desc", "game_start")
                    .put("rela_cont_desc", "param can not be null")
                    .upload();
            return;
        }
        // The copy happens only for an H5 activity scene whose context really is an Activity,
        // because the extras are read from that Activity's own Intent.
        if (gameStartBundle.getSceneInfo().getSceneEnum() == GameSceneEnum.H5ACTIVITY_SCENE && activity instanceof Activity) {
            Intent intent = ((Activity) activity).getIntent();
            // A missing extra gives null, which does not equal "1", so the copy is skipped.
            if ("1".equals(intent.getStringExtra("is_to_engine"))) {
                Logger2.info("GameStart", "GameResStarter startInstantGame 是否透传到引擎");
                //是否透传到引擎
                StatContext.setModId(intent.getStringExtra("mod_id"));
                StatContext.setPageId(intent.getStringExtra("page_id"));
                StatContext.setTargetId(intent.getStringExtra("target_id"));
                StatContext.setContType(intent.getStringExtra("cont_type"));
                StatContext.setContId(intent.getStringExtra("cont_id"));
                StatContext.setExperientId(intent.getStringExtra("experiment_id"));
                StatContext.setTraceId(intent.getStringExtra("trace_id"));
            }
        }

        InstantUtils.startGameWithInfo(activity, gameInfo);
    }

    /**
     * 开启游戏
     *
     * @param activity        context
     * @param gameResEnum     游戏资源类型
     * @param gameStartBundle 游戏信息
     */
    public void start(Context activity, GameResEnum gameResEnum, GameStartBundle gameStartBundle) {
        // A null type or bundle returns silently, with no log line and no stat event.
        if (gameResEnum == null || gameStartBundle == null) {
            return;
        }
        if (GameResEnum.INSTANT_GAME == gameResEnum) {
            //开启即玩游戏
            startInstantGame(activity, gameStartBundle);
        } else if (GameResEnum.H5_ZIP == gameResEnum) {
            startH5GameByZip(activity, gameStartBundle);
        } else if (GameResEnum.H5_URL == gameResEnum) {
            startH5GameByUrl(activity, gameStartBundle);
        } else {
            Logger2.info("GameStart", "GameResStarter gameResEnum 为Unknow，无法打开游戏");
        }
    }
}
