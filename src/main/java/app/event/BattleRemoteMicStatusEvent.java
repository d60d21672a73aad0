/*
 * Holds another mic holder's ready-with-mic-on and joined flags as two public booleans, set by the
 * constructor and writable afterwards.
 */
package app.event;

/**
 * 麦上其它成员的状态（准备并开麦 + 是否入会）
 */
public class BattleRemoteMicStatusEvent {
    public boolean readyTurnOn;
    public boolean hasJoined;

    /**
     * Order is readyTurnOn then hasJoined; swapping them still compiles.
     */
    public BattleRemoteMicStatusEvent(boolean readyTurnOn, boolean hasJoined) {
        this.readyTurnOn = readyTurnOn;
        this.hasJoined = hasJoined;
    }

    @Override
    public String toString() {
        return "BattleRemoteMicStatusEvent{"
                + "readyTurnOn=" + readyTurnOn
                + ", hasJoined=" + hasJoined
                + '}';
    }
}
