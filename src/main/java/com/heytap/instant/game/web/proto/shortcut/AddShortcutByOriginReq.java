/*
 * Request message with a package name, a single boxed strategy type, a token and a list of scenes.
 * Tag 2 holds one Integer here but a List in AddShortcutBatchQueryReq, so the two classes cannot
 * stand in for each other on the wire.
 */
package com.heytap.instant.game.web.proto.shortcut;

import io.protostuff.Tag;

import java.util.List;

public class AddShortcutByOriginReq {

    /**
     * 包名
     */
    @Tag(1)
    private String pkgName;

    /**
     * 快捷方式策略类型
     */
    @Tag(2)
    private Integer strategyType;

    /**
     * token
     */
    @Tag(3)
    private String token;

    /**
     * 场景编号
     */
    @Tag(4)
    private List<Integer> sceneList;

    public String getPkgName() {
        return pkgName;
    }

    public List<Integer> getSceneList() {
        return sceneList;
    }

    public Integer getStrategyType() {
        return strategyType;
    }

    public String getToken() {
        return token;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSceneList(List<Integer> sceneList) {
        this.sceneList = sceneList;
    }

    /**
     * The value is a boxed Integer, so null stands for a type that was never set.
     */
    public void setStrategyType(Integer strategyType) {
        this.strategyType = strategyType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    
}
