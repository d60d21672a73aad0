/*
 * Holds the fields of a regulatory intercept request: the app's package name, display name and
 * numeric id, an integer event code and a timestamp kept as text. None of its fields carry
 * protostuff @Tag annotations, and it has no toString, so logging an instance shows only the
 * default object text.
 */
package com.heytap.game.instant.platform.proto.request;

public class RegulatoryInterceptReq {

    private Long appId;
    private Integer event;
    private String timeStamp;

    private String appName;
    private String pkgName;

    /**
     * The arguments come in a different order from the field declarations (package name first,
     * then app name, id, event, timestamp), so callers must match this order. The int event is
     * boxed, so an instance built here never has a null event.
     */
    public RegulatoryInterceptReq(String pkgName, String appName, Long appId, int event, String timeStamp) {
        this.pkgName = pkgName;
        this.appName = appName;
        this.appId = appId;
        this.event = event;
        // The timestamp is stored as given; nothing here parses or checks its format.
        this.timeStamp = timeStamp;
    }

    public Long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public Integer getEvent() {
        return event;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEvent(Integer event) {
        this.event = event;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Leaves every field null, so each value must be filled in through the setters.
     */
    public RegulatoryInterceptReq() {
    }
}
