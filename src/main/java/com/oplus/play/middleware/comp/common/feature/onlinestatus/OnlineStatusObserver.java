/*
 * Contract for a screen that supplies the uids it wants watched and receives their status updates.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import java.util.HashSet;
import java.util.List;

/**
 * 在线状态监听器
 *
 */
public interface OnlineStatusObserver {


    void onUsersOnlineStatusChange(List<UserOnlineStatus> data);

    HashSet<String> getSubscribeUids();

}
