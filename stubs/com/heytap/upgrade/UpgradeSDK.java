package com.heytap.upgrade;

import android.content.Context;

// Stand-in for the upgrade SDK's entry point: keeps the init params and reports that no new version exists.
public class UpgradeSDK {

    public static final UpgradeSDK instance = new UpgradeSDK();

    private Context context;
    private f_2 initParam;

    private UpgradeSDK() {
    }

    public void init(Context context, f_2 initParam) {
        this.context = context.getApplicationContext();
        this.initParam = initParam;
        if (initParam.b() == null) {
            initParam.e(this.context.getExternalFilesDir("upgrade"));
        }
    }

    public f_2 getInitParam() {
        return initParam;
    }

    /**
     * Asks no server: the request's callback is told the check started and that no upgrade info was found.
     */
    public void checkUpgrade(a_2 request) {
        if (request.b() == null) {
            return;
        }
        request.b().onStart();
        request.b().onUpgradeInfo(null);
    }
}
