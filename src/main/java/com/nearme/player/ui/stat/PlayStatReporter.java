/*
 * Turns player lifecycle events into listener callbacks that carry elapsed play time from a
 * PlayDurationRecorder it owns. Each report method logs, adjusts the recorder's ticker, then
 * stores the new status; stop reports read the duration first and pass it on.
 */
package com.nearme.player.ui.stat;

import log.Logger2;
import player.callback.PlayStateListener;

public class PlayStatReporter {
    private final PlayDurationRecorder durationRecorder;
    private final PlayStateListener listener;

    public PlayStatReporter(PlayStateListener listener) {
        this.listener = listener;
        durationRecorder = new PlayDurationRecorder();
    }

    public void reportBuffering() {
        Logger2.log("qg_video_life_cycle","stat onPlayBuffing");
        // The ticker stops but the count is kept, so a later resume continues from it.
        durationRecorder.stopTicking();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.BUFFERING);
    }

    public void reportFinish(long curPos) {
        // Read before stopping so the listener gets the seconds counted up to this event.
        final int duration = durationRecorder.getDuration();
        Logger2.log("qg_video_life_cycle"," stat onPlayFinish||duration:"+duration+" curPos = "+curPos);
        durationRecorder.stopTicking();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.FINISH);
        listener.onPlayFinish(duration,curPos);
    }

    public void reportInterrupt(PlayInterruptEnum playInterrupt,long curPos){
        final int duration = durationRecorder.getDuration();
        Logger2.log("qg_video_life_cycle","stat onPlayInterrupt||duration:"+duration+" playInterrupt:"+playInterrupt.toString()+" curPos = "+curPos);
        durationRecorder.stopTicking();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.INTERRUPT);
        listener.onPlayInterrupt(duration,playInterrupt,curPos);
    }

    public void reportResume(long curPos) {
        Logger2.log("qg_video_life_cycle","stat onPlayResume curPos = "+curPos+" getStatus = " + durationRecorder.getStatus());
        // Only a resume after an interrupt, a finish or no start at all fires onPlayResume; coming
        // back from buffering counts as ongoing playback.
        if (durationRecorder.getStatus() != PlayDurationRecorder.PlayStatus.START
                && durationRecorder.getStatus() != PlayDurationRecorder.PlayStatus.BUFFERING
                && durationRecorder.getStatus() != PlayDurationRecorder.PlayStatus.RESUME ) {
            listener.onPlayResume(curPos);
        }
        // startTicking reads the old status, so it has to run before setStatus.
        durationRecorder.startTicking();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.RESUME);
    }

    public void reportStart(PlayStartEnum playStart) {
        Logger2.log("qg_video_life_cycle","stat onPlayStart");
        listener.onPlayStart(playStart);
        // Every start zeroes the count, even if playback was already ticking.
        durationRecorder.restartTicking();
        durationRecorder.setStatus(PlayDurationRecorder.PlayStatus.START);
    }
}
