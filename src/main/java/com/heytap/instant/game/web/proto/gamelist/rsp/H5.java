/*
 * Holds three activity strings as a protostuff message under tags 1 to 3, and is embedded in
 * Banner through its h5 field.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

public class H5 {
    /**
     * 活动名称
     */
    @Tag(1)
    private String act_name;

    /**
     * 活动id
     */
    @Tag(2)
    private String act_id;

    /**
     * 活动链接
     */
    @Tag(3)
    private String act_url;

    /**
     * The accessor names keep the underscores of the fields, as in getAct_id, so the bean property
     * names derived from them are act_id, act_name and act_url.
     */
    public String getAct_id() {
        return act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public String getAct_url() {
        return act_url;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public void setAct_url(String act_url) {
        this.act_url = act_url;
    }

    @Override
    public String toString() {
        return "H5{" +
                "act_name='" + act_name + '\'' +
                ", act_id='" + act_id + '\'' +
                ", act_url='" + act_url + '\'' +
                '}';
    }
}
