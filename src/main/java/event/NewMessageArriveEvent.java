/*
 * Carries the list given to the constructor. getMessages returns that same list, so receivers
 * share it with the sender.
 */
package event;

import java.util.List;

import im.message.MessageDetails;

/**
 * Messages that have just arrived.
 */
public class NewMessageArriveEvent {
    private final List<MessageDetails> messages;

    public NewMessageArriveEvent(List<MessageDetails> messages) {
        this.messages = messages;
    }

    public List<MessageDetails> getMessages() {
        return messages;
    }
}
