/*
 * Holds the short form of a game used in menu icon lists: appId, package, name, static and dynamic
 * icon, and expItemId, each with a plain getter and setter and a protostuff @Tag.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class GameIconDto {

    /**
     * appId is a primitive long here but a boxed Long in GameDto. Copying a null GameDto appId
     * into setAppId throws NullPointerException on unboxing, and an unset value reads as 0.
     */
    @Tag(1)
    private long appId;
    @Tag(2)
    private String pkgName;
    @Tag(3)
    private String gameName;
    @Tag(4)
    private String iconUrl;
    @Tag(5)
    private String dynamicIcon;
    @Tag(6)
    private String expItemId;

    public long getAppId() {
        return appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    /**
     * Every field, including the numeric appId, is printed wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "GameIconDto{" +
                "appId='" + appId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId='" + expItemId + '\'' +
                '}';
    }
}
