/*
 * Event carrying one of four home-refresh statuses, plus a helper that compares two strings.
 */
package com.nearme.play.common.event;

import android.text.TextUtils;

public class HomeRefreshEvent {
    Status status;

    public HomeRefreshEvent(Status status) {
        this.status = status;
    }

    public enum Status{
        LOGOUT,
        THESAME,
        DIFF,
        PERSONAL,
    }


    public Status getStatus()
    {
        return status;
    }

    /**
     * Null and empty count as equal, so ("", null) gives true, ("", "a") gives false and ("a",
     * "a") gives true.
     */
    public static boolean isSameValue(String a,String b)
    {
        if(TextUtils.isEmpty(a) && !TextUtils.isEmpty(b))
            return false;

        if(!TextUtils.isEmpty(a) && TextUtils.isEmpty(b))
            return false;

        if(!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b))
            return a.equals(b);


        return true;
    }
}
