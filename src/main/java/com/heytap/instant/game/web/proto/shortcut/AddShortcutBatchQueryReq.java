/*
 * Request message holding a package name, a token and two integer lists, strategy types and
 * scenes. It uses the same four tag numbers as AddShortcutByOriginReq, except that tag 2 here is a
 * list of strategy types rather than a single value.
 */
package com.heytap.instant.game.web.proto.shortcut;

import io.protostuff.Tag;

import java.util.List;

public class AddShortcutBatchQueryReq {

    /**
     * 包名
     */
    @Tag(1)
    private String pkgName;

    /**
     * 快捷方式策略类型
     */
    @Tag(2)
    private List<Integer> strategyTypeList;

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

    public List<Integer> getStrategyTypeList() {
        return strategyTypeList;
    }

    public String getToken() {
        return token;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Null or empty lists are stored as given; nothing here checks them, and later changes to the
     * passed list show through this request.
     */
    public void setSceneList(List<Integer> sceneList) {
        this.sceneList = sceneList;
    }

    public void setStrategyTypeList(List<Integer> strategyTypeList) {
        this.strategyTypeList = strategyTypeList;
    }

    public void setToken(String token) {
        this.token = token;
    }

    
}
