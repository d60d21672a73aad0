/*
 * Page request filled through setters. pageNo and size are boxed, so one left unset stays null and
 * protostuff omits it from the message rather than sending 0.
 */
package com.heytap.instant.game.web.proto.usergame.request;

import io.protostuff.Tag;

/**
 * Asks for one page of the user's favorite games.
 */
public class FavoritePageReq {
    @Tag(1)
    private String token;

    @Tag(2)
    private Integer pageNo;

    @Tag(3)
    private Integer size;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
