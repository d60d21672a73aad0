/*
 * One user's uid paired with the online state mapped from a response; toString gives the form
 * printed when the helper logs a status list.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

public class UserOnlineStatus {
    public String uid;
    public OnlineStatusEnum onlineStatus;

    @Override
    public String toString() {
        return "UserOnlineStatus{" +
                "uid='" + uid + '\'' +
                ", onlineStatusEnum=" + onlineStatus +
                '}';
    }
}
