package com.oppo.upgrade;

import android.content.Context;

import com.oppo.upgrade.d.b_2;

import java.io.File;

// Stand-in for the older upgrade SDK's manager under its short names: takes the listeners and reports that no new version exists.
public class c_2 {

    private static c_2 sInstance;

    private final Context context;
    private a_2 checkListener;
    private com.oppo.upgrade.b_2 downloadListener;

    private c_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized c_2 a(Context context) {
        if (sInstance == null) {
            sInstance = new c_2(context);
        }
        return sInstance;
    }

    public void a(com.oppo.upgrade.b_2 listener) {
        downloadListener = listener;
    }

    public void a(a_2 listener) {
        checkListener = listener;
    }

    /**
     * Asks no server: the check listener hears that the check started and found no upgrade.
     */
    public void a(int upgradeType, File dir) {
        if (checkListener != null) {
            checkListener.a(upgradeType);
            checkListener.a(upgradeType, false, null);
        }
    }

    /**
     * The upgrade found by the last check; none is ever found here.
     */
    public com.oppo.upgrade.a.b_2 a() {
        return null;
    }

    /**
     * The app's label, which titles the upgrade notices.
     */
    public String f() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Statistics events stay local: the event id is only logged.
     */
    public void a(String eventId) {
        b_2.a("event " + eventId);
    }
}
