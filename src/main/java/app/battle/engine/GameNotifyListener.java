/*
 * Declares the callbacks an implementer receives for game table events: game start, three kinds of
 * game end (plain, solo and team-based), sent and received messages, multicasts, resets, table
 * state changes, room events, and microphone or voice-room changes. Each method takes the notify
 * object for its own event. No call order between the methods is set here.
 */
package app.battle.engine;

import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.battle.gamesupport.interactive.BattleVoiceRoomParams;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotify;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifySolo;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifyTeamBased;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotify;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotifyV1;
import com.nearme.play.battle.gamesupport.interactive.GameStartNotify;
import com.nearme.play.battle.gamesupport.interactive.GetWayNotify;
import com.nearme.play.battle.gamesupport.interactive.MicStatusChanged;
import com.nearme.play.battle.gamesupport.interactive.MultiCastNotify;
import com.nearme.play.battle.gamesupport.interactive.SendMsg2PlayersNotify;
import com.nearme.play.battle.gamesupport.interactive.SpeakerStatusChanged;

import battle.PrepareInfo;

public interface GameNotifyListener {

    void onGameStart(GameStartNotify notify);

    void onGameEnd(GameEndNotify notify);

    void onGetWay(GetWayNotify notify);

    /**
     * The md5 string comes as a separate argument beside the notify object.
     */
    void onSendMsgToPlayers(SendMsg2PlayersNotify notify, String md5);

    void onRecvMsg(GameRecvMsgNotify notify, String md5);

    void onRecvMsgV1(GameRecvMsgNotifyV1 notify);

    /**
     * The multicast payload string comes separately from the notify object.
     */
    void onMultiCast(MultiCastNotify notify, String multiNotify);

    void onGameReset();

    void onSoloGameEnd(GameEndNotifySolo soloEnd);

    /**
     * gameId is a boxed Integer, so an implementation may be handed null.
     */
    void onTableStateChanged(Integer gameId, GameTableState tableState);

    void onRoomEvent(PrepareInfo prepareInfo);

    void onTeamGameEnd(GameEndNotifyTeamBased teamEndNotify);

    /**
     * Microphone and speaker changes arrive together in one call.
     */
    void onMicStatusChanged(MicStatusChanged micStatusChanged, SpeakerStatusChanged speakerStatusChanged);

    void onVoiceRoomParams(BattleVoiceRoomParams voiceRoomParams);
}
