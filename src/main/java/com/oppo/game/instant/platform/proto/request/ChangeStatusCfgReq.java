/*
 * Wraps one cfg string as protostuff field 1. toString puts the value in single quotes, so a null
 * cfg prints as cfg='null'.
 */
package com.oppo.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class ChangeStatusCfgReq {

    @Tag(1)
    private String cfg;

    @Override
    public String toString() {
        return "ChangeStatusCfgReq{" +
                "cfg='" + cfg + '\'' +
                '}';
    }

    public String getCfg() {
        return cfg;
    }

    public void setCfg(String cfg) {
        this.cfg = cfg;
    }
}
