/*
 * Launches the matched game as an instant game. On entry it looks up the game info for the
 * context's game id. When the info arrives, it starts the package with its version and id and
 * passes a JSON extra built from the context: battle, game and room details plus both players.
 * Lookup errors are only logged and the state stays where it is. Event 14 stores the battle id and
 * moves on to fetching the result, and nothing is released on leave.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness.state;

import android.annotation.SuppressLint;

import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.GameInfoBusiness;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorState;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateContext;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateMachine;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.PlayerInfo;
import com.nearme.play.model.data.report.InstantGameReport;
import com.nearme.play.util.ExtraParser;
import com.nearme.play.util.InstantGameLauncher;
import com.nearme.play.util.App;
import log.Logger2;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class NorbeDorStateInstantGame extends NorbeDorState {

    public NorbeDorStateInstantGame(NorbeDorStateMachine stateMachine) {
        super(stateMachine);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onEnter(Map<String, Object> params) {

        Logger2.d("GAME_LIFECYCLE", "enter lifecycle instant game state");

        String gameId = getStatemachine().getContext().getGameId();

        BusinessManager.get(GameInfoBusiness.class).getGameInfo(gameId).a((Consumer<GameInfo>) (gameInfo) -> {
            // Built only when the info arrives, so it reflects the context at that moment rather
            // than at entry.
            String extra = getInstantGameExtra();
            Logger2.d("GAME_LIFECYCLE", "extra: "
                    + extra);
            Logger2.d("ccc", "NorbeDorStateInstantGame:InstantUtils.startOaps");
            InstantGameLauncher.launch(App.getAppContext(),
                    gameInfo.getPackageName(), gameInfo.getVersionName(), gameInfo.getGameId(), extra);
        }, (error) -> {
            error.printStackTrace();
            Logger2.e("APP_PLAY", "onEnter: " + error.toString());
        });
    }

    @Override
    public void onLeave() {
        Logger2.d("GAME_LIFECYCLE", "leave lifecycle instant game state");
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        // Same transition as idle's event 14: the battle id must be in the context before the end
        // state fetches the result.
        if (event == 14) {
            getStatemachine().getContext().setBattleId((String) params.get("BATTLE_ID"));
            getStatemachine().changeState(NorbeDorStateInstantGameEnd.class, null);
            return true;
        }
        return super.onEvent(event, params);
    }

    // Builds the JSON handed to the instant game with the battle, room and both players
    private String getInstantGameExtra() {
        // Each nested object needs an outer InstantGameReport instance because Request and
        // PlayerInfo are inner classes.
        InstantGameReport.Request request = new InstantGameReport().new Request();
        NorbeDorStateContext norbeDorStateContext = getStatemachine().getContext();
        request.battleId = norbeDorStateContext.getBattleId();
        request.gameId = norbeDorStateContext.getGameId();
        // The room, player one and player two must all be set in the context; a null one throws
        // before any JSON is built.
        request.roomId = norbeDorStateContext.getGameRoom().getRoomId();
        request.roomMode = norbeDorStateContext.getGameRoom().getRoomMode();
        request.roomName = norbeDorStateContext.getGameRoom().getRoomName();
        // Status is always sent as 0, with the text form "0".
        request.status = 0;
        request.statusText = "0";
        // Exactly two slots: index 0 holds player one and index 1 holds player two, as held in the
        // context.
        request.players = new InstantGameReport.PlayerInfo[2];

        PlayerInfo p1 = norbeDorStateContext.getPlayerOne();
        request.players[0] = new InstantGameReport().new PlayerInfo();
        request.players[0].playerId = p1.getPlayerId();
        request.players[0].nickname = p1.getNickname();
        request.players[0].gender = p1.getGender();
        request.players[0].score = p1.getScore();
        request.players[0].avatarUrl = p1.getAvatarUrl();
        request.players[0].level = p1.getLevel();

        PlayerInfo p2 = norbeDorStateContext.getPlayerTwo();
        request.players[1] = new InstantGameReport().new PlayerInfo();
        request.players[1].playerId = p2.getPlayerId();
        request.players[1].nickname = p2.getNickname();
        request.players[1].gender = p2.getGender();
        request.players[1].score = p2.getScore();
        request.players[1].avatarUrl = p2.getAvatarUrl();
        request.players[1].level = p2.getLevel();

        // Serialized by ExtraParser and passed as the last argument to the launch.
        return ExtraParser.toJson(request);
    }
}
