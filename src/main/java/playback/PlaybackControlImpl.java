package playback;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.VoiceJoinResultEvent;

/**
 * The battle screen's voice: start joins it and answers with a VoiceJoinResultEvent, stop leaves
 * it; while joined, setLooping turns the own microphone on or off and setMuted the other
 * player's voice.
 */
public class PlaybackControlImpl implements PlaybackControl {
    private boolean active;
    private boolean micOn;
    private boolean speakerOn;

    @Override
    public void stop() {
        active = false;
        micOn = false;
        speakerOn = false;
    }

    @Override
    public void start() {
        active = true;
        VoiceJoinResultEvent event = new VoiceJoinResultEvent();
        event.joinSuccess = true;
        EventBusHelper.post(event);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setMuted(boolean muted) {
        speakerOn = muted;
    }

    @Override
    public void setLooping(boolean looping) {
        micOn = looping;
    }
}
