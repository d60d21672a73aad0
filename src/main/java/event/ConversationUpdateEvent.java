package event;

/**
 * The title of the conversation shown in the chat screen has changed.
 */
public class ConversationUpdateEvent {
    private final String title;

    public ConversationUpdateEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
