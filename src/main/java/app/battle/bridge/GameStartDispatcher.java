/*
 * Routes a game launch by game type. Battle and unknown games, and single-player games, each set
 * the source tag from the game's package name and hand the bundle to GameMatchStarter with its
 * match type. The single-player path first updates the game's status and, when the topic game list
 * is on top, either its source tag or its progress. Other game types and a null bundle start
 * nothing.
 */
package app.battle.bridge;

import android.content.Context;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.type.GameResEnum;
import com.oplus.play.feature.game.internal.data.type.GameTypeEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.gamescene.GameStartBundle;
import app.instance.ServiceLocator;
import app.instant.GameConfigUtil;
import log.Logger2;

import callback3.GameListCallback;

import game.view.GameDataSource;

public class GameStartDispatcher {

    private final GameMatchStarter gameLancher;

    public GameStartDispatcher() {
        gameLancher = new GameMatchStarter();
    }

    /**
     * A missing game info gives an empty source tag.
     */
    private void startBattleGame(Context context, GameStartBundle bundle) {
        Logger2.info("GameStart", "GameTypeStarter startBattleGame");
        GameInfo gameInfo = bundle.getSceneInfo().getSceneExtra().getGameInfo();
        GameConfigUtil.setSourceTag(gameInfo != null ? gameInfo.getPkgName() : "");
        gameLancher.startWithMatchType(context, bundle.getMatchEnum(), bundle);
    }

    private void startSinglePlayerGame(Context context, GameStartBundle bundle) {
        //直接启动小游戏：
        Logger2.info("GameStart", "GameTypeStarter startSinglePlayerGame");
        GameInfo gameInfo = bundle.getSceneInfo().getSceneExtra().getGameInfo();
        // When game info is present, marks the game's status as 1 before launch. Progress is updated
        // only when the topic game list is on top and the game is not instant.
        if (gameInfo != null) {
            ServiceLocator.getInstance(GameListCallback.class).updateStatus(gameInfo.getPkgName(), 1);
        }
        if (gameInfo != null && AppBusinessFacade.INSTANCE.isTopicGameListOnTop()) {
            if (bundle.getResEnum() == GameResEnum.INSTANT_GAME) {
                GameConfigUtil.setSourceTag(gameInfo.getPkgName());
            } else {
                ServiceLocator.getInstance(GameDataSource.class).updateProgress(gameInfo.getPkgName(), 1);
            }
        }
        // Runs for every single-player launch; for an instant game on the topic list it sets the
        // same tag that was set above.
        GameConfigUtil.setSourceTag(gameInfo != null ? gameInfo.getPkgName() : "");
        gameLancher.startWithMatchType(context, bundle.getMatchEnum(), bundle);
    }

    /**
     * 游戏具体的启动 逻辑
     */
    public void startByGameType(Context context, GameTypeEnum gameType, GameStartBundle bundle) {
        Logger2.info("GameStart", "GameTypeStarter startByGameType");
        if (bundle == null) {
            return;
        }
        // Unknown games are launched the same way as battle games.
        if (GameTypeEnum.BATTLE_GAME == gameType
                || GameTypeEnum.UNKNOW_GAME == gameType) {
            startBattleGame(context, bundle);
        } else if (GameTypeEnum.SINGLE_PLAYER_GAME == gameType) {
            startSinglePlayerGame(context, bundle);
        }
    }

}
