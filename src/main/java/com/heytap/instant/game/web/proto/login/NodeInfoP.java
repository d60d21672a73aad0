package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

/**
 * A hall server proxy node: its address and rank (lower is preferred).
 */
public class NodeInfoP {
    @Tag(1)
    private String url;

    @Tag(2)
    private int rank;

    @Tag(3)
    private boolean ssl;

    public String getUrl() {
        return url;
    }

    public int getRank() {
        return rank;
    }

    public boolean isSsl() {
        return ssl;
    }
}
