/*
 * Gson-mapped app status record holding a package name, a process id and an untyped stats value.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonGetAppStatus {

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("pid")
    private int pid;

    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds, such as a map, list,
     * string or number.
     */
    @SerializedName("stats")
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
