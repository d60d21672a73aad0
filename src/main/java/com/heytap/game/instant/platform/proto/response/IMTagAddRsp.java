/*
 * Returns a Boolean result together with two separate IMTagInfo lists, tagInfoList under tag 2 and
 * fTagInfos under tag 3, as a protostuff message. All three fields stay null until set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMTagInfo;

import io.protostuff.Tag;

import java.util.List;

/**
 * 标签设置接口的返回对象
 **/
public class IMTagAddRsp {

    @Tag(1)
    private Boolean result;

    @Tag(2)
    private List<IMTagInfo> tagInfoList;

    @Tag(3)
    private List<IMTagInfo> fTagInfos;

    /**
     * Returns null when no result was set; using it directly in a condition would unbox it and
     * throw NullPointerException.
     */
    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public List<IMTagInfo> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<IMTagInfo> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    /**
     * The fTagInfos accessors keep the lower-case f after get and set; the two lists are filled
     * independently of each other.
     */
    public List<IMTagInfo> getfTagInfos() {
        return fTagInfos;
    }

    public void setfTagInfos(List<IMTagInfo> fTagInfos) {
        this.fTagInfos = fTagInfos;
    }

    @Override
    public String toString() {
        return "IMTagAddRsp{" +
                "result=" + result +
                ", tagInfoList=" + tagInfoList +
                ", fTagInfos=" + fTagInfos +
                '}';
    }
}
