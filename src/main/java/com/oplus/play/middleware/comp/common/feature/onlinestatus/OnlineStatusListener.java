/*
 * Callback the manager uses to deliver converted status lists to its single subscriber.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import java.util.List;

/**
 * 在线状态监听器
 *
 */
public interface OnlineStatusListener {
    void onStatusChanged(List<UserOnlineStatus> data);
}
