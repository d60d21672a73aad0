/*
 * Per-user cache from uid to a MessageSummaryInfo.
 */
package app.cache2;

import app.message.store.MessageSummaryInfo;

public class MessageSummaryCache extends UserScopedCache<MessageSummaryInfo> {
}
