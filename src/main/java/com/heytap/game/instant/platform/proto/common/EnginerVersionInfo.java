/*
 * Describes the newest engine package as protostuff fields 1 to 5: version, display size, download
 * link, encryption method and whether the client must update. Every value except the update flag
 * is a plain string, with no parsing or checks here.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * 引擎版本信息类
 */
public class EnginerVersionInfo {

    /**
     * 引擎最新版本号
     */
    @Tag(1)
    private String latestVerson;


    /**
     * 引擎包大小 单位M 给客户端展示用
     */
    @Tag(2)
    private String size;

    /**
     * 下载地址
     */
    @Tag(3)
    private String downLoadLink;

    /**
     * 加密方式
     */
    @Tag(4)
    private String enceryMethod;

    /**
     * 是否需要更新
     */
    @Tag(5)
    private boolean isNeedUpdate;

    public String getDownLoadLink() {
        return downLoadLink;
    }

    public String getEnceryMethod() {
        return enceryMethod;
    }

    public String getLatestVerson() {
        return latestVerson;
    }

    public String getSize() {
        return size;
    }

    /**
     * The accessor pair isNeedUpdate and setNeedUpdate forms the bean property needUpdate, while
     * protostuff binds the field isNeedUpdate by tag 5. A bean-based serializer would therefore
     * see the name needUpdate. The flag is false when tag 5 is absent.
     */
    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setDownLoadLink(String downLoadLink) {
        this.downLoadLink = downLoadLink;
    }

    public void setEnceryMethod(String enceryMethod) {
        this.enceryMethod = enceryMethod;
    }

    public void setLatestVerson(String latestVerson) {
        this.latestVerson = latestVerson;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "EnginerVersionInfo{" +
                "latestVerson='" + latestVerson + '\'' +
                ", size='" + size + '\'' +
                ", downLoadLink='" + downLoadLink + '\'' +
                ", enceryMethod='" + enceryMethod + '\'' +
                ", isNeedUpdate=" + isNeedUpdate +
                '}';
    }
}
