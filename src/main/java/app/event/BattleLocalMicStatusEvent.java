/*
 * Pairs the local user's ready-with-mic-on and joined flags with whether a remote mic holder is
 * ready with mic on, all kept in public fields that stay writable after construction.
 */
package app.event;

/**
 * 本人的状态（准备并开麦 + 是否入会）
 * 和 远端麦上成员的状态（是否准备并开麦）
 */
public class BattleLocalMicStatusEvent {
    public boolean readyTurnOn;
    public boolean hasJoined;
    public boolean remoteMicReadyTurnOn;

    /**
     * The third argument fills remoteMicReadyTurnOn; all three are booleans, so swapped arguments
     * still compile.
     */
    public BattleLocalMicStatusEvent(boolean readyTurnOn, boolean hasJoined, boolean isRemoteMicReadyTurnOn) {
        this.readyTurnOn = readyTurnOn;
        this.hasJoined = hasJoined;
        this.remoteMicReadyTurnOn = isRemoteMicReadyTurnOn;
    }


    @Override
    public String toString() {
        // The label prints isRemoteMicReadyTurnOn while the field is named remoteMicReadyTurnOn.
        return "BattleLocalMicStatusEvent{"
                + "readyTurnOn=" + readyTurnOn
                + ", hasJoined=" + hasJoined
                + ", isRemoteMicReadyTurnOn=" + remoteMicReadyTurnOn
                + '}';
    }
}
