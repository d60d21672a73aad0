/*
 * Per-user cache from uid to an OnlineStatusEnum value.
 */
package app.cache2;

import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

public class OnlineStatusCache extends UserScopedCache<OnlineStatusEnum> {
}
