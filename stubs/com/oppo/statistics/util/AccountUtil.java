package com.oppo.statistics.util;

import android.content.Context;

// Stand-in for the statistics SDK's account lookup: no account is signed in, so the id is "0".
public class AccountUtil {

    public static String getSsoId(Context context) {
        return "0";
    }
}
