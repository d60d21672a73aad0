/*
 * Per-user cache from uid to a list of MessageInfo.
 */
package app.cache2;

import app.message.store.MessageInfo;

import java.util.List;

public class GameSummaryListCache extends UserScopedCache<List<MessageInfo>> {
}
