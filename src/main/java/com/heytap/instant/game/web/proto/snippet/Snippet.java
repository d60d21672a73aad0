package com.heytap.instant.game.web.proto.snippet;

import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;

import io.protostuff.Tag;

/**
 * A page the server composes of components: head, body and bottom bar.
 */
public class Snippet {
    @Tag(1)
    private Header header;

    @Tag(2)
    private Body<Component> body;

    @Tag(3)
    private Footer<Bottom> footer;

    public Header getHeader() {
        return header;
    }

    public Body<Component> getBody() {
        return body;
    }

    public Footer<Bottom> getFooter() {
        return footer;
    }
}
