/*
 * Holds a tourist login request: the app package name, two device ids and a priority id. The
 * fields are tagged 1 to 4 for protostuff, and each is a reference type that stays null if the
 * sender omits it.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class TouristLoginReq {

    @Tag(1)
    private String packageName;
    @Tag(2)
    private String firstDevId;
    @Tag(3)
    private String secondDevId;
    /**
     * An Integer rather than an int, so a missing value stays null and code reading it must handle
     * that before unboxing.
     */
    @Tag(4)
    private Integer priorityId;

    public String getFirstDevId() {
        return firstDevId;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getPriorityId() {
        return priorityId;
    }

    public String getSecondDevId() {
        return secondDevId;
    }

    public void setFirstDevId(String firstDevId) {
        this.firstDevId = firstDevId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPriorityId(Integer priorityId) {
        this.priorityId = priorityId;
    }

    public void setSecondDevId(String secondDevId) {
        this.secondDevId = secondDevId;
    }

    /**
     * Prints both device ids in full alongside the package name and priority id.
     */
    @Override
    public String toString() {
        return "TouristLoginReq{" +
                "packageName='" + packageName + '\'' +
                ", firstDevId='" + firstDevId + '\'' +
                ", secondDevId='" + secondDevId + '\'' +
                ", priorityId=" + priorityId +
                '}';
    }
}
