package com.nearme.play.common.model.data.json.webviewInteractive;

import serialization.JsonKeyAnnotation;

/**
 * App status data exchanged with the webview.
 */
public class JsonGetAppStatus {

    @JsonKeyAnnotation("packageName")
    private String packageName;

    @JsonKeyAnnotation("pid")
    private int pid;

    /**
     * Typed as Object, so its shape depends on the deserializer; note the key is "stats".
     */
    @JsonKeyAnnotation("stats")
    private Object stats;

    public String getPackageName() {
        return packageName;
    }

    public int getPid() {
        return pid;
    }

    public Object getStats() {
        return stats;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setStats(Object stats) {
        this.stats = stats;
    }
}
