package com.oppo.statistics.data;

// Stand-in for the statistics SDK's native-config report: the config's MD5 and the app it belongs to.
public class NativeInfoBean {

    private String configMd5;
    private String appPackage;
    private int appVersion;

    public String getConfigMd5() {
        return configMd5;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getAppVersion() {
        return appVersion;
    }
}
