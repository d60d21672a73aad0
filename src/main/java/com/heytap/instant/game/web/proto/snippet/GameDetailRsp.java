/*
 * Holds the game detail page's components and a resource type code.
 */
package com.heytap.instant.game.web.proto.snippet;

import com.heytap.instant.game.web.proto.snippet.component.Component;

import io.protostuff.Tag;

import java.util.List;

/**
 * The game detail page as a list of components.
 */
public class GameDetailRsp {
    /**
     * The wildcard lets a list of any Component subclass be stored; callers read its elements as
     * Component and cannot add to it.
     */
    @Tag(1)
    private List<? extends Component> componentList;

    @Tag(2)
    private Integer resourceType;

    public List<? extends Component> getComponentList() {
        return componentList;
    }

    public Integer getResourceType() {
        return resourceType;
    }
}
