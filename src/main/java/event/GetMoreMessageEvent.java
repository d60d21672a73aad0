package event;

import java.util.List;

import im.message.MessageDetails;

/**
 * Older messages of a conversation, loaded on request.
 */
public class GetMoreMessageEvent {
    private final List<MessageDetails> messages;

    public GetMoreMessageEvent(List<MessageDetails> messages) {
        this.messages = messages;
    }

    public List<MessageDetails> getMessages() {
        return messages;
    }
}
