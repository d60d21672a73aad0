// Stand-in for the Agora voice SDK's IRtcEngineEventHandler: the event handler base and the volume report it hands out.
package io.agora.rtc;

/**
 * Receives the voice engine's events.
 */
public abstract class IRtcEngineEventHandler {

    /**
     * The volume of one speaker; uid 0 is the local user.
     */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }
}
