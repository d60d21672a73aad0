/*
 * Props for a logo component with one nullable show flag on field 101; its accessors call it show.
 */
package com.heytap.instant.game.web.proto.snippet.component.logo;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

public class LogoCompProps extends CompProps {
    @Tag(101)
    private Boolean isShow;

    public Boolean getShow() {
        return isShow;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }
}
