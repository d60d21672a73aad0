/*
 * Request message naming one shortcut attempt by package, strategy id, template version, config
 * id, strategy type and token. Several fields match AddShortcutRsp by name but not by tag:
 * strategyType is tag 5 here and tag 4 there, and configId is tag 4 here and tag 8 there. Values
 * must therefore be copied field by field, not by tag number.
 */
package com.heytap.instant.game.web.proto.shortcut;

import io.protostuff.Tag;

public class AddShortcutReq {

    /**
     * 包名
     */
    @Tag(1)
    private String pkgName;

    /**
     * 策略ID
     */
    @Tag(2)
    private Long strategyId;

    /**
     * 埋点模版版本
     */
    @Tag(3)
    private Integer version;

    /**
     * 配置id
     */
    @Tag(4)
    private Long configId;

    /**
     * 策略类型
     */
    @Tag(5)
    private Integer strategyType;

    /**
     * token字段
     */
    @Tag(6)
    private String token;

    public Long getConfigId() {
        return configId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public Long getStrategyId() {
        return strategyId;
    }

    public Integer getStrategyType() {
        return strategyType;
    }

    public String getToken() {
        return token;
    }

    public Integer getVersion() {
        return version;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setStrategyId(Long strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyType(Integer strategyType) {
        this.strategyType = strategyType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Every field is printed, including the token, so any log line built from this string carries
     * the token value as sent.
     */
    @Override
    public String toString() {
        return "AddShortcutReq{" +
            "pkgName='" + pkgName + '\'' +
            ", strategyId=" + strategyId +
            ", version=" + version +
            ", configId=" + configId +
            ", strategyType=" + strategyType +
            ", token='" + token + '\'' +
            '}';
    }

}
