package com.oplus.play.middleware.comp.common.util;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * 最近一局游戏：游戏信息与开始时间，回到主界面时反馈弹窗、负一屏引导和推荐读取时长
 */
public class FeedbackTimeRecorder {

    private static final FeedbackTimeRecorder INSTANCE = new FeedbackTimeRecorder();

    private GameInfo gameInfo;
    private long startMillis;

    public static FeedbackTimeRecorder getInstance() {
        return INSTANCE;
    }

    public static FeedbackTimeRecorder getSharedInstance() {
        return INSTANCE;
    }

    /**
     * A game start begins a new session and replaces the one before.
     */
    public void start(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        this.startMillis = System.currentTimeMillis();
    }

    /**
     * The game of the last session, null before any game was started.
     */
    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * Whole seconds since the last game started, 0 before any game was started.
     */
    public int getElapsedSeconds() {
        if (startMillis == 0) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - startMillis) / 1000);
    }
}
