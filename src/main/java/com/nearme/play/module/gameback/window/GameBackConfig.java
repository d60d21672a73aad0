/*
 * Holds string-valued settings for the floating window: a switch, a minutes threshold, a lowest
 * engine version, a version and a next-show time, each with a plain getter and setter. Nothing
 * here parses or validates the values, so callers must turn the text into numbers themselves and
 * handle empty or malformed values.
 */
package com.nearme.play.module.gameback.window;

public class GameBackConfig {

    //切回间隔（分钟）阈值
    private String floatingPermissionShowTime;

    private String floatingSwitch;

    //引擎最低版本
    private String lowestEngineVersion;

    //版本号
    private String version;



    public String getFloatingNextShowTIme() {
        return floatingNextShowTime;
    }

    private String floatingNextShowTime;

    public String getFloatingPermissionShowTime() {
        return floatingPermissionShowTime;
    }

    public String getFloatingSwitch() {
        return floatingSwitch;
    }

    public String getLowestEngineVersion() {
        return lowestEngineVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setFloatingNextShowTIme(String floatingNextShowTime) {
        this.floatingNextShowTime = floatingNextShowTime;
    }

    public void setFloatingPermissionShowTime(String floatingPermissionShowTime) {
        this.floatingPermissionShowTime = floatingPermissionShowTime;
    }

    public void setFloatingSwitch(String floatingSwitch) {
        this.floatingSwitch = floatingSwitch;
    }

    public void setLowestEngineVersion(String lowestEngineVersion) {
        this.lowestEngineVersion = lowestEngineVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
