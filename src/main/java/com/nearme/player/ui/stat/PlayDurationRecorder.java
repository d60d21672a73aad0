/*
 * Measures played time in whole seconds using a Runnable that reposts itself on the main thread
 * every 1000 ms and bumps a counter. A status field, written by the caller after each tick call,
 * decides in startTicking whether the count resets and whether the ticker is posted again, so
 * status changes must follow the tick call.
 */
package com.nearme.player.ui.stat;

import app.util.ThreadUtils;

public class PlayDurationRecorder {
    private int duration = 0;
    private PlayStatus status = PlayStatus.UNINITIALIZED;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Rescheduling itself keeps the loop going until removeCallbacks(ticker) is called.
            duration++;
            ThreadUtils.postToMainThreadDelayed(this,1000L);
        }
    };

    public enum PlayStatus{
        UNINITIALIZED(0),
        START(1),
        BUFFERING(2),
        INTERRUPT(3),
        RESUME(4),
        FINISH(5),
        ;
        public int type;
        PlayStatus(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "PlayStatus:"+type;
        }
    }

    private void resetDuration() {
        duration = 0;
    }

    public int getDuration() {
        return duration;
    }


    public PlayStatus getStatus() {
        return status;
    }

    public void stopTicking() {
        ThreadUtils.removeCallbacks(ticker);
    }

    public void startTicking() {
        // From UNINITIALIZED, INTERRUPT or FINISH the count restarts at 0; after BUFFERING it
        // carries on from where it stopped.
        if (getStatus() != PlayStatus.START && getStatus() != PlayStatus.BUFFERING && getStatus() != PlayStatus.RESUME) {
            resetDuration();
        }
        if(getStatus() != PlayStatus.RESUME){
            ThreadUtils.removeCallbacks(ticker);
            ThreadUtils.postToMainThreadDelayed(ticker,1000L);
        }

    }

    public void setStatus(PlayStatus status) {
        this.status = status;
    }

    /**
     * Removes any pending ticker first, so calling it while ticking does not make the count advance
     * twice per second.
     */
    public void restartTicking() {
        resetDuration();
        ThreadUtils.removeCallbacks(ticker);
        ThreadUtils.postToMainThreadDelayed(ticker,1000L);
    }
}
