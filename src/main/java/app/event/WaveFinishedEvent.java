package app.event;

/**
 * Posted when the quick-match wave animation has finished.
 */
public class WaveFinishedEvent {
}
