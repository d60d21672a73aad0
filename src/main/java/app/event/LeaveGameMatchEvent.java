package app.event;

/**
 * Posted when the battle state machine leaves matching, so the matching screens close.
 */
public class LeaveGameMatchEvent {
}
