package app.event;

/**
 * Posted when the in-game screen has been started by the battle activity manager.
 */
public class ActivityStartedEvent {
}
