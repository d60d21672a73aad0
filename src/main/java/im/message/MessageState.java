package im.message;

/**
 * The message box's load state, as a StateListener hears it.
 */
public class MessageState {
}
