package event;

/**
 * The conversation summaries should be loaded again.
 */
public class MessageSummaryRefreshEvent {
}
