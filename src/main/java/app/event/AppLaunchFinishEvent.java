package app.event;

/**
 * Posted once the splash is over and the main screen is shown.
 */
public class AppLaunchFinishEvent {
}
