/*
 * Wraps one JSON text string under protostuff tag 1.
 */
package com.oppo.game.instant.platform.proto.common;

import io.protostuff.Tag;

public class ClientApolloCfg {

    @Tag(1)
    private String cfgJson;

    public ClientApolloCfg(String cfgJson) {
        this.cfgJson = cfgJson;
    }

    /**
     * Declared because adding the one-argument constructor removes Java's implicit no-argument
     * one; cfgJson stays null here.
     */
    public ClientApolloCfg() {
    }

    public String getCfgJson() {
        return cfgJson;
    }

    public void setCfgJson(String cfgJson) {
        this.cfgJson = cfgJson;
    }

    @Override
    public String toString() {
        return "ClientApolloCfg{" +
                "cfgJson='" + cfgJson + '\'' +
                '}';
    }
}
