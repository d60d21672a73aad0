package app.event;

/**
 * Posted when a game's external web page has started, so the in-game screen starts its lifecycle.
 */
public class ExternalWebStartEvent {
}
