package com.nearme.play.module.gameback.window;

/**
 * The floating-window permission prompt's local record, stored as JSON: how often the prompt was
 * shown under the current strategy and when it was shown last.
 */
public class GameBackWindowPermissionDto {
    private int num;
    private long time;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
