/*
 * Holds one list of summaries from the constructor. Both accessors return that same list.
 */
package event;

import java.util.List;

import app.message.store.MessageSummaryInfo;

/**
 * Conversation summaries that changed with new messages.
 */
public class NewMessageSummaryInfosEvent {
    private final List<MessageSummaryInfo> summaryInfos;

    public NewMessageSummaryInfosEvent(List<MessageSummaryInfo> summaryInfos) {
        this.summaryInfos = summaryInfos;
    }

    public List<MessageSummaryInfo> getSummaryInfos() {
        return summaryInfos;
    }

    /**
     * A second name for the same field, returning the identical list.
     */
    public List<MessageSummaryInfo> getInfos() {
        return summaryInfos;
    }
}
