package app.event;

/**
 * Posted after the force-offline dialog has been asked for.
 */
public class ForceOfflineDialogEvent {
}
