/*
 * Starts a game in one of three ways depending on the match type, and does nothing when the bundle
 * is null. With no matching, the bundle goes to GameResStarter. Sequence matching records stats
 * and takes the package from the scene extra, and random matching uses the activity's id and back
 * URL. Both matching paths end in startMatch, which fills GameStartData, lets GameEngineHolder set
 * its engine version, and stores the package as the session title. BattleGameBridge.setup later
 * reads that title as its room id.
 */
package app.battle.bridge;

import android.content.Context;

import app.gamescene.GameEngineHolder;
import app.gamescene.GameSceneInfo;
import app.gamescene.GameStartBundle;
import app.instance.ServiceLocator;
import app.stat2.StatCache;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.GameStartData;
import com.oplus.play.feature.game.internal.data.type.GameMatchEnum;

import gameview.GameSessionView;

import log.Logger2;

public class GameMatchStarter {

    /**
     * Used only for the no-match path.
     */
    GameResStarter matchHelper = new GameResStarter();

    private void startMatch(Context context, String gamePkg, String externalId, String gameBackUrl, boolean isRandom) {
        // A random match passes an empty package, so the session title set below is empty in that
        // case.
        GameStartData startData = new GameStartData();
        startData.setGamePkg(gamePkg);
        startData.setExternalId(externalId);
        startData.setGameBackUrl(gameBackUrl);
        startData.setRandomMatch(isRandom);
        GameEngineHolder.setEngineVersion(startData);
        Logger2.info("GameStart", "GameMatchStarter startWithMatchInner GameStartData=" + startData);
        ServiceLocator.getInstance(GameSessionView.class).setTitle(startData.getGamePkg());
    }

    private void startWithNoMatch(Context context, GameStartBundle startBundle) {
        Logger2.info("GameStart", "GameMatchStarter startWithNoMatch");
        this.matchHelper.start(context, startBundle.getResEnum(), startBundle);
    }

    private void startWithNormalMatch(Context context, GameStartBundle startBundle) {
        Logger2.info("GameStart", "GameMatchStarter startWithNormalMatch");
        GameSceneInfo sceneInfo = startBundle.getSceneInfo();

        // Stats are recorded only when the scene carries a GameInfo, with the vid stored as a
        // string.
        GameInfo info = sceneInfo.getSceneExtra().getGameInfo();
        if (info != null) {
            StatCache.getInstance().setOptObj(String.valueOf(info.getVid()));
            StatCache.getInstance().setPKey(info.getPkgName());
            StatCache.getInstance().setAppId(info.getAppid());
        }

        // An H5 activity extra supplies the activity id as the external id. Any other extra is
        // cast to NormalSceneExtra, so a different type throws ClassCastException.
        if (sceneInfo.getSceneExtra() instanceof GameSceneInfo.H5ActivitySceneExtra) {
            GameSceneInfo.H5ActivitySceneExtra extra = (GameSceneInfo.H5ActivitySceneExtra) sceneInfo.getSceneExtra();
            startMatch(context, extra.getPkgName(), extra.getActivityId(), "", false);
        } else {
            startMatch(context,
                    ((GameSceneInfo.NormalSceneExtra) sceneInfo.getSceneExtra()).getPkgName(),
                    "",
                    "",
                    false);
        }
    }

    private void startWithRandomMatch(Context context, GameStartBundle startBundle) {
        Logger2.info("GameStart", "GameMatchStarter startWithRandomMatch");
        // Random matching needs an H5ActivitySceneExtra. It sends an empty package with the
        // activity id, the back URL and the random flag.
        GameSceneInfo.H5ActivitySceneExtra extra = (GameSceneInfo.H5ActivitySceneExtra) startBundle.getSceneInfo().getSceneExtra();
        startMatch(context, "", extra.getActivityId(), extra.getGameBackUrl(), true);
    }

    public void startWithMatchType(Context context, GameMatchEnum type, GameStartBundle startBundle) {
        Logger2.info("GameStart", "GameMatchStarter startWithMatchType");
        // A null bundle, or a match type other than these three, starts nothing.
        if (startBundle != null) {
            if (GameMatchEnum.NO_MATCH == type) {
                startWithNoMatch(context, startBundle);
            } else if (GameMatchEnum.SEQUENCE_MATCH == type) {
                startWithNormalMatch(context, startBundle);
            } else if (GameMatchEnum.RANDOM_MATCH == type) {
                startWithRandomMatch(context, startBundle);
            }
        }
    }
}
