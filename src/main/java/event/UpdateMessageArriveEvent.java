package event;

import im.message.MessageDetails;

/**
 * A message already shown has changed, e.g. its send state.
 */
public class UpdateMessageArriveEvent {
    private final MessageDetails message;

    public UpdateMessageArriveEvent(MessageDetails message) {
        this.message = message;
    }

    public MessageDetails getMessages() {
        return message;
    }
}
