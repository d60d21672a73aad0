/*
 * Wraps two JSON strings from the server, a general config and a log-switch config, as protostuff
 * fields 1 and 2; nothing here parses or validates the JSON.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * 后台传过来的对象
 */
public class ClientApolloCfg {
    /**
     * Leaves both strings null; the setters or another constructor must fill them.
     */
    public ClientApolloCfg() {
    }

    /**
     * apollo 配置json
     */
    @Tag(1)
    private String cfgJson;
    /**
     * 日志阿波罗开关
     */
    @Tag(2)
    private String logCfgJson;

    /**
     * 获取 cfgJson
     *
     * @return cfgJson
     */
    public String getCfgJson() {
        return cfgJson;
    }

    /**
     * 获取 logCfgJson
     *
     * @return logCfgJson
     */
    public String getLogCfgJson() {
        return logCfgJson;
    }

    /**
     * 设置 cfgJson
     *
     * @param cfgJson c
     */
    public void setCfgJson(String cfgJson) {
        this.cfgJson = cfgJson;
    }

    /**
     * 设置 logCfgJson
     *
     * @param logCfgJson L
     */
    public void setLogCfgJson(String logCfgJson) {
        this.logCfgJson = logCfgJson;
    }

    @Override
    public String toString() {
        return "ClientApolloCfg{" + "cfgJson='" + cfgJson + '\'' + ", logCfgJson='" + logCfgJson + '\'' + '}';
    }

    /**
     * Sets only cfgJson; logCfgJson stays null until setLogCfgJson is called.
     */
    public ClientApolloCfg(String cfgJson) {
        this.cfgJson = cfgJson;
    }

    public ClientApolloCfg(String cfgJson, String logCfgJson) {
        this.cfgJson = cfgJson;
        this.logCfgJson = logCfgJson;
    }
}
