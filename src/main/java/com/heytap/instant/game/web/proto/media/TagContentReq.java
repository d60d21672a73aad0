/*
 * Request message with a token, a data source, a content string and paging values, mapped to
 * protostuff tags 1 to 5 in field order.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

public class TagContentReq {

    /**
     * Reordering the fields in this class does not change the wire layout; only changing the tag
     * numbers does.
     */
    @Tag(1)
    private String token;

    @Tag(2)
    private String dataSource;

    @Tag(3)
    private String content;

    /**
     * pageNo and size are primitive ints, so a value the client leaves out stays 0, and any
     * default page or size must come from the receiving code.
     */
    @Tag(4)
    private int pageNo;

    @Tag(5)
    private int size;

    public String getContent() {
        return content;
    }

    public String getDataSource() {
        return dataSource;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getSize() {
        return size;
    }

    public String getToken() {
        return token;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "TagContentReq{" +
                "token='" + token + '\'' +
                ", dataSource='" + dataSource + '\'' +
                ", content='" + content + '\'' +
                ", pageNo=" + pageNo +
                ", size=" + size +
                '}';
    }
}
