package event;

/**
 * The id of the conversation open in the chat screen, which the chat's messages carry (the title
 * the chat screen reads).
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
