package com.heytap.upgrade;

import android.content.Context;

import java.io.File;

// Stand-in for the upgrade SDK's older manager: takes the listeners and reports that no new version exists.
public class d_2 {

    private static d_2 sInstance;

    private a_2 checkListener;
    private c_2 downloadListener;

    public static synchronized d_2 a(Context context) {
        if (sInstance == null) {
            sInstance = new d_2();
        }
        return sInstance;
    }

    public void a(c_2 listener) {
        downloadListener = listener;
    }

    public void a(a_2 listener) {
        checkListener = listener;
    }

    /**
     * Asks no server: the check listener hears that the check started and found no upgrade.
     */
    public void a(int checkType, File dir) {
        if (checkListener != null) {
            checkListener.a(checkType);
            checkListener.a(checkType, false, null);
        }
    }
}
