/*
 * Paged query for the message box: a list of module codes, a whole flag, a page number, a page
 * size and the user token.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.List;

/**
 * 分页查询消息盒子请求
 */
public class MsgBoxQueryReq {

    @Tag(1)
    private List<Integer> modules;

    @Tag(3)
    private Integer pageNo;

    @Tag(4)
    private Integer size;

    @Tag(5)
    private String token;

    /**
     * whole carries tag 2 though it is declared last; protostuff matches fields by tag number, so
     * moving the declaration leaves the wire format alone but renumbering the tag would not.
     */
    @Tag(2)
    private Boolean whole;

    public List<Integer> getModules() {
        return modules;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getSize() {
        return size;
    }

    public String getToken() {
        return token;
    }

    public Boolean getWhole() {
        return whole;
    }

    public void setModules(List<Integer> modules) {
        this.modules = modules;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWhole(Boolean whole) {
        this.whole = whole;
    }

    @Override
    public String toString() {
        // The whole field appears under the label isWhole in this output.
        return "MsgBoxQueryReq{" +
                "modules=" + modules +
                ", pageNo=" + pageNo +
                ", size=" + size +
                ", isWhole=" + whole +
                ", token='" + token + '\'' +
                '}';
    }
}
