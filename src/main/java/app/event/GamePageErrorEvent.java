package app.event;

/**
 * Tells the game list managers that a game page could not be loaded.
 */
public class GamePageErrorEvent {
}
