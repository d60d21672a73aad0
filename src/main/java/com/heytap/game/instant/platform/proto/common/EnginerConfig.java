package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * 后台传过来的对象
 */
public class EnginerConfig  {

    /**
     * apollo 配置json
     */
    @Tag(1)
    private String cfgJson;

    /**
     * 获取 cfgJson
     * @return cfgJson
     */
    public String getCfgJson() {
        // Returns the raw JSON text with no parsing; null if tag 1 was not sent.
        return cfgJson;
    }

    /**
     * 设置 cfgJson
     * @param cfgJson c
     */
    public void setCfgJson(String cfgJson) {
        this.cfgJson = cfgJson;
    }

    @Override
    public String toString() {
        // The whole JSON string is included, so logs can grow large.
        return "EnginerConfig{" +
                "cfgJson='" + cfgJson + '\'' +
                '}';
    }
}
