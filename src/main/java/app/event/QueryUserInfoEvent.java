/*
 * Wraps a user in a public, reassignable field; toString embeds that user's own string form, or
 * null.
 */
package app.event;

import com.oplus.play.middleware.comp.common.module.data.entity.User;

public final class QueryUserInfoEvent {
    public User user;

    public QueryUserInfoEvent(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "QueryUserInfoEvent{"
                + "user=" + user
                + '}';
    }
}
