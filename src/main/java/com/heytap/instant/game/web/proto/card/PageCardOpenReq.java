/*
 * Carries a paged card request: a scene, a page number and size, a token string, a refresh flag
 * and a list of game names, read by protostuff under tags 1 to 6. Its getters and setters convert
 * between boxed and primitive types in both directions.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class PageCardOpenReq {

    /**
     * scene is stored as a boxed Integer, but getScene returns a primitive int, so calling
     * getScene while scene is null returns 0, the default of an int.
     */
    @Tag(1)
    private Integer scene;
    /**
     * pageNo and pageSize are boxed and returned as they are, so callers see null when a request
     * omits them; no range is checked.
     */
    @Tag(2)
    private Integer pageNo;

    @Tag(3)
    private Integer pageSize;

    @Tag(4)
    private String oppoToken;

    /**
     * refresh is a primitive int behind Integer accessors, so getRefresh never returns null and
     * setRefresh(null) throws NullPointerException while unboxing.
     */
    @Tag(5)
    private int refresh;

    @Tag(6)
    private List<String> weiXinGameNames;


    public String getOppoToken() {
        return oppoToken;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getRefresh() {
        return refresh;
    }

    public int getScene() {
        return scene == null ? 0 : scene;
    }

    public List<String> getWeiXinGameNames() {
        return weiXinGameNames;
    }

    public void setOppoToken(String oppoToken) {
        this.oppoToken = oppoToken;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefresh(Integer refresh) {
        this.refresh = refresh;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setWeiXinGameNames(List<String> weiXinGameNames) {
        this.weiXinGameNames = weiXinGameNames;
    }

    @Override
    public String toString() {
        return "GameAssistantReq{" +
                "scene=" + scene +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", oppoToken='" + oppoToken + '\'' +
                ", refresh=" + refresh +
                ", weiXinGameNames=" + weiXinGameNames +
                '}';
    }
}
