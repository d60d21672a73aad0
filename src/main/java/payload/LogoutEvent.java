package payload;

/**
 * Posted on the event bus when the user signs out of the system account, so the screens drop what
 * they show of the user.
 */
public class LogoutEvent {
}
