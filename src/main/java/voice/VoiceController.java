package voice;

/**
 * Voice switch of a battle game screen: whether the player's microphone is on. It starts on.
 */
public class VoiceController {

    private boolean micOn = true;

    public boolean isMicOn() {
        return micOn;
    }

    public void setMicOn(boolean micOn) {
        this.micOn = micOn;
    }
}
