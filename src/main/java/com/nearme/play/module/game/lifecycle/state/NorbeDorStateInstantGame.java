/*
 * Runs the instant-game step of the game lifecycle state machine. On entry it closes any
 * invitation popup and looks up the game for the package held in the shared state-machine data. It
 * then launches that game through InstantUtils with two JSON strings built from the same data:
 * getInstantGameExtra packs battle, table, version and two-player details, and
 * getInstantGameEngineExtra packs only the finished flag. After the launch, or a lookup error, the
 * machine moves to the idle state. While this state is current, event 14 records a battle id and
 * moves on to the pre-game-end state.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import com.nearme.play.common.model.data.json.JsonInstantGame;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.lifecycle.NorbeDorData;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

import ability.AbilityUtil;
import app.gamescene.GameEngineHolder;
import app.instance.ServiceLocator;
import app.instant.CampPlayerUtil;
import app.instant.InstantUtils;
import log.Logger2;
import app.util.JsonUtils;

import account.UserService;

import game.view.GameDataSource;
import game.view.GameInvitationView;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NorbeDorStateInstantGame extends NorbeDorState {

    public NorbeDorStateInstantGame(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }


    @Override
    @SuppressLint("CheckResult")
    public void onEnter(Map<String, Object> params) {
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle instant game state");
        //取消邀请弹窗
        ServiceLocator.getInstance(GameInvitationView.class).onInviteCancelled();

        // The package name is also stored in the machine's preference under PKG_NAME before the
        // asynchronous lookup starts, so it is recorded whether the lookup succeeds or fails.
        final String pkgName = getStatemachine().getData().getPkgName();
        getStatemachine().getPreference().put("PKG_NAME", pkgName);
        // The Disposable returned by subscribe is not kept, which is what the CheckResult
        // suppression on the method covers. Each GameInfo emitted builds fresh extras from the
        // current data, launches the game, then hands control to idle with the same params.
        ServiceLocator.getInstance(GameDataSource.class).observeGames(pkgName).subscribe(gameInfo -> {
            String extra = getInstantGameExtra();
            String gameEngineInfo = getInstantGameEngineExtra();
            Logger2.info("GAME_LIFECYCLE", "extra: " + extra);

            // The emitted GameInfo is marked with play type 2 before it is handed to the launcher.
            gameInfo.setPlayType(2);
            InstantUtils.startGameWithInfoAndParams(ActivityTracker.getMainActivity(),
                    gameInfo, extra, gameEngineInfo);
            // The move to idle happens as soon as startGameWithInfoAndParams returns.
            getStatemachine().changeState(NorbeDorStateIdle.class, params);
        }, e -> {
            e.printStackTrace();
            Logger2.error("APP_PLAY", "onEnter: " + e);
            // The error path passes the same params to idle as the success path, so the next state
            // cannot tell the two apart from params alone.
            getStatemachine().changeState(NorbeDorStateIdle.class, params);
        });
    }

    /**
     * Builds the engine JSON with only isSSL set, taken from the data's game-finished flag. Every
     * other field is left as the new object has it.
     */
    private String getInstantGameEngineExtra() {
        JsonInstantGame jsonInstantGame = new JsonInstantGame();
        // JsonEngineInformation is an inner class, so it must be created through an instance of
        // JsonInstantGame.
        JsonInstantGame.JsonEngineInformation extraInfoJson = jsonInstantGame.new JsonEngineInformation();
        extraInfoJson.isSSL = getStatemachine().getData().isGameFinished();

        return JsonUtils.toJson(extraInfoJson);
    }

    /**
     * Builds the main launch JSON from the shared NorbeDorData and the logged-in user's id. It
     * expects battle info to be present in the data and the current user to be found in the camps
     * list.
     */
    private String getInstantGameExtra() {
        String uid = ServiceLocator.getInstance(UserService.class)
                .getUser().getId();
        JsonInstantGame jsonInstantGame = new JsonInstantGame();
        final JsonInstantGame.JsonInstantGameInformation extraInfoJson = jsonInstantGame.new JsonInstantGameInformation();
        NorbeDorData norbeDorData = getStatemachine().getData();
        extraInfoJson.battleId = norbeDorData.getBattleId();
        extraInfoJson.gameId = norbeDorData.getPkgName();
        extraInfoJson.tableId = norbeDorData.getBattleInfo().getId();
        extraInfoJson.tableToken = norbeDorData.getBattleInfo().getToken();
        extraInfoJson.url = norbeDorData.getBattleInfo().getUrl();
        extraInfoJson.versionCode = AbilityUtil.getVersionCode();
        extraInfoJson.versionName = AbilityUtil.getVersionName();
        // playerList always has exactly two slots: index 0 holds the current user and index 1 the
        // opponent.
        extraInfoJson.playerList = new JsonInstantGame.JsonInstantGamePlayer[2];
        extraInfoJson.isSSL = norbeDorData.isGameFinished();
        // set gameBackUrl and source
        if (GameEngineHolder.isEngineReady()) {
            StringBuffer backUrl = new StringBuffer();
            backUrl.append("nearmeplay://gameHall?Mode=Web&");
            backUrl.append("Extra");
            backUrl.append("=");
            JSONObject backUrlExtra = new JSONObject();
            try {
                // The url value is the engine version string, URL-encoded as UTF-8. If encoding or
                // put throws, the stack trace is printed and the back URL ends at Extra= with no
                // JSON after it.
                backUrlExtra.put("url", URLEncoder.encode(GameEngineHolder.getEngineVersion(), "utf-8"));
                backUrlExtra.put("title", "");
                // Appending the JSONObject appends its compact JSON text, holding url and an empty
                // title.
                backUrl.append(backUrlExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
            extraInfoJson.gameBackUrl = backUrl.toString();
            extraInfoJson.source = "native_random_match";
        }
        // set player list
        List<GameCamp> campList = norbeDorData.getCamps();
        // findPlayerById searches all camps for the current user's uid, and the result is copied
        // field by field into slot 0.
        GamePlayer player = CampPlayerUtil.findPlayerById(campList, uid);
        extraInfoJson.playerList[0] = jsonInstantGame.new JsonInstantGamePlayer();
        extraInfoJson.playerList[0].id = player.getId();
        extraInfoJson.playerList[0].playerId = player.getGamePlayerId();
        extraInfoJson.playerList[0].name = player.getNickName();
        extraInfoJson.playerList[0].isRobot = player.isRobot();
        extraInfoJson.playerList[0].avatarUrl = player.getAvatarUrl();
        extraInfoJson.playerList[0].sex = player.getSex();
        extraInfoJson.playerList[0].location = player.getLocation();
        extraInfoJson.playerList[0].birthday = player.getBirthday();
        extraInfoJson.playerList[0].zodiac = player.getZodiac();
        extraInfoJson.playerList[0].signature = player.getSignature();
        // For the current user, oid is filled from getOid().
        extraInfoJson.playerList[0].oid = player.getOid();

        // Reuses the player variable for the opponent; the fields are copied the same way.
        player = CampPlayerUtil.findOtherPlayer(campList, uid);
        extraInfoJson.playerList[1] = jsonInstantGame.new JsonInstantGamePlayer();
        extraInfoJson.playerList[1].id = player.getId();
        extraInfoJson.playerList[1].playerId = player.getGamePlayerId();
        extraInfoJson.playerList[1].name = player.getNickName();
        extraInfoJson.playerList[1].isRobot = player.isRobot();
        extraInfoJson.playerList[1].avatarUrl = player.getAvatarUrl();
        extraInfoJson.playerList[1].sex = player.getSex();
        extraInfoJson.playerList[1].location = player.getLocation();
        extraInfoJson.playerList[1].birthday = player.getBirthday();
        extraInfoJson.playerList[1].zodiac = player.getZodiac();
        extraInfoJson.playerList[1].signature = player.getSignature();
        extraInfoJson.playerList[1].oid = player.getOid();

        return JsonUtils.toJson(extraInfoJson);

    }

    @Override
    public void onLeave() {
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle instant game state");
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        // Event 14 is the only event handled here. Its BATTLE_ID param is cast to String and
        // stored in the shared data before switching to the pre-game-end state with null params.
        // Any other event returns false to report it unhandled.
        if (event == 14) {
            getStatemachine().getData().setBattleId((String) params.get("BATTLE_ID"));
            getStatemachine().changeState(NorbeDorStatePreGameEnd.class, null);
            return true;
        }
        return false;
    }
}
