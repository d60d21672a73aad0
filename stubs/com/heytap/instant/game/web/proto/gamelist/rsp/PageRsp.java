// Stand-in for the game list server's PageRsp: the protostuff message of one list page, its version and its elements.
package com.heytap.instant.game.web.proto.gamelist.rsp;

import java.util.List;

import io.protostuff.Tag;

public class PageRsp {
    @Tag(1)
    private String version;

    @Tag(2)
    private List<Element> elements;

    public String getVersion() {
        return version;
    }

    public List<Element> getElements() {
        return elements;
    }
}
