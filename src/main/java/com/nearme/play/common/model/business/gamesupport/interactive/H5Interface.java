package com.nearme.play.common.model.business.gamesupport.interactive;

/**
 * 与H5交互相关
 */
public class H5Interface {
    /**
     * 向游戏界面传递消息，主要是初始化相关操作
     */
    public static final String INIT = "init";

    /**
     * API TYPE: GAME API
     * H5 to native: window.qgJslibCall('game.ready', {}, successCb, failCb, errCb)
     * native to H5: window.qgJslibPlayerInfo(player)
     */
    public static final String GAME_READY = "game.ready";

    /**
     * API TYPE: GAME API
     * H5 to native: window.qgJslibCall('game.broadcast', {},successCb, failCb, errCb)
     */
    public static final String GAME_BROADCAST = "game.broadcast";

    /**
     * API TYPE: GAME API
     * H5 to native: window.qgJslibCall('game.sendMsgToPlayers', {},successCb, failCb, errCb)
     */
    public static final String GAME_SEND_MSG_TO_PLAYERS = "game.sendMsgToPlayers";

    /**
     * API TYPE: GAME API
     * H5 to native: window.qgJslibCall('game.battleShowUserInfo', {},successCb, failCb, errCb)
     */
    public static final String GAME_BATTLE_SHOW_USER_INFO = "game.battleShowUserInfo";

    /**
     * API TYPE: GAME API
     */
    public static final String GAME_TEAM_BROADCAST = "game.teamBroadcast";

    /**
     * API TYPE: GAME API
     * window.qgJslibCall('game.finish',{status:0, winner:[]});
     */
    public static final String GAME_FINISH = "game.finish";

    /**
     * API TYPE: GAME API
     * window.qgJslibCall('game.finishDraw',{status:0, winner:[]});
     */
    public static final String GAME_FINISH_DRAW = "game.finishDraw";

    /**
     * Not described like the constants above. The value is a plain method name with no "game."
     * prefix.
     */
    public static final String ACTIVITY_QUIT_GAME = "activityQuitGame";

    /**
     * Like the neighbouring names, this string is an identifier shared with the H5 page, so
     * changing its value breaks the matching call on the other side.
     */
    public static final String SET_LOADING_PROGRESS = "setLoadingProgress";

    public static final String SET_WEB_VIEW_ORIENTATION = "setWebViewOrientation";

    public static final String SET_APP_BAR_VISIBLE = "setAppBarVisible";

    /**
     * The voice audio and microphone switches are separate names, so each one can be toggled on
     * its own.
     */
    public static final String SET_VOICE_AUDIO_ENABLE = "setVoiceAudioEnable";

    public static final String SET_VOICE_MICROPHONE_ENABLE = "setVoiceMicrophoneEnable";

    /**
     * Each value must stay unique within this class, because a duplicate string would make two
     * actions impossible to tell apart.
     */
    public static final String INFO_REQ = "infoReq";

    // 写入黑板 writeBlackboard(key, {...})
    public static final String WRITE_BLACKBOARD = "writeBlackboard";

    /**
     * 通知H5，Activity允许退出游戏了，H5可以做必要操作
     */
    public static final String FORCE_QUIT = "forceQuit";
}
