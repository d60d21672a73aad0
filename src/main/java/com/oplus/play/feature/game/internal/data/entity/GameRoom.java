/*
 * Plain mutable holder for a room's id, url and token. Each field is null until its setter runs,
 * and toString prints all three.
 */
package com.oplus.play.feature.game.internal.data.entity;

public class GameRoom {
    private String id;
    private String url;
    private String token;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "GameRoom{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
