/*
 * Request body naming a package plus integer lists of channel and experiment-scene codes,
 * serialized under tags 1 to 3.
 */
package com.heytap.instant.game.web.proto.abtest;

import io.protostuff.Tag;

import java.util.List;

/**
 * AB Test实验id请求DTO
 */
public class ABTestExpReq {

    /**
     * Protostuff matches fields by these tag numbers, so renumbering breaks compatibility with
     * data already serialized.
     */
    @Tag(1)
    private String pkgName;

    /**
     * The list may be null or empty. The setters store the caller's list and the getters return it
     * without copying.
     */
    @Tag(2)
    private List<Integer> channelList;

    @Tag(3)
    private List<Integer> expSceneList;

    public List<Integer> getChannelList() {
        return channelList;
    }

    public List<Integer> getExpSceneList() {
        return expSceneList;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setChannelList(List<Integer> channelList) {
        this.channelList = channelList;
    }

    public void setExpSceneList(List<Integer> expSceneList) {
        this.expSceneList = expSceneList;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        return "ABTestExpReq{" +
                "pkgName='" + pkgName + '\'' +
                ", channelList=" + channelList +
                ", expSceneList=" + expSceneList +
                '}';
    }
}
