/*
 * Extends the base popup with an image URL plus the package name and resource ID of a game to jump
 * to, at tags 101 to 103.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

public class SubscribePopupRsp extends PopupRsp{

    /**
     * 显示图片地址
     */
    @Tag(101)
    private String picUrl;

    /**
     * 跳转的小游戏包名
     */
    @Tag(102)
    private String subscribePkgName;

    /**
     * 跳转的小游戏资源id
     */
    @Tag(103)
    private Long subscribeAppId;

    public String getPicUrl() {
        return picUrl;
    }

    public Long getSubscribeAppId() {
        return subscribeAppId;
    }

    public String getSubscribePkgName() {
        return subscribePkgName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSubscribeAppId(Long subscribeAppId) {
        this.subscribeAppId = subscribeAppId;
    }

    public void setSubscribePkgName(String subscribePkgName) {
        this.subscribePkgName = subscribePkgName;
    }

    /**
     * Embeds the parent text after father= and then the three fields declared here; the two
     * strings are quoted and the Long app ID is printed bare.
     */
    @Override
    public String toString() {
        return "SubscribePopupRsp{" +
                "father=" + super.toString() +
                "picUrl='" + picUrl + '\'' +
                ", subscribePkgName='" + subscribePkgName + '\'' +
                ", subscribeAppId=" + subscribeAppId +
                '}';
    }
}
