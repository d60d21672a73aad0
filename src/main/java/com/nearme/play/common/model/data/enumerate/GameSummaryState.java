package com.nearme.play.common.model.data.enumerate;

/** 对局状态 */
public enum GameSummaryState {
    /** H5小游戏本局信息 */
    INIT,
    /** 自已重开 */
    REPLAY,
    /** 对方重开 */
    OPPONENT_REPLAY,
    /** 自己选游戏 */
    CHANGE_GAME,
    /** 对方选游戏 */
    OPPONENT_CHANGE_GAME,
    /** 对方离开对局 */
    OPPONENT_LEAVE
}
