/*
 * Props for a sliding media strip: the list of VisibleMedia items, a component-level direction and
 * a game name, on protostuff fields 101 to 103.
 */
package com.heytap.instant.game.web.proto.snippet.component.slidings;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

public class VisibleSlidingCompProps extends CompProps {
    @Tag(101)
    private List<VisibleMedia> visibleMedias;
    @Tag(102)
    private Integer direction;

    public Integer getDirection() {
        return direction;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * The tag number, not the field's place in the class, sets the wire layout, so this field is
     * still number 103 though it is declared after the getters.
     */
    @Tag(103)
    private String gameName;

    public List<VisibleMedia> getVisibleMedias() {
        return visibleMedias;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setVisibleMedias(List<VisibleMedia> visibleMedias) {
        this.visibleMedias = visibleMedias;
    }
}
