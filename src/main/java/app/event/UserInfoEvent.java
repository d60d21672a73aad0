/*
 * Immutable wrapper around one user object, returned by getUser exactly as passed in.
 */
package app.event;

import com.oplus.play.middleware.comp.common.module.data.entity.User;

public final class UserInfoEvent {
    private final User user;

    public UserInfoEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return this.user;
    }
}
