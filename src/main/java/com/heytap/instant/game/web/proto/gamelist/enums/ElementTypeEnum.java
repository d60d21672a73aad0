package com.heytap.instant.game.web.proto.gamelist.enums;

/**
 * Types of the elements of a game list page.
 */
public enum ElementTypeEnum {

    BANNER(1), RANK(2), FOUREGAMECARD(3), SLIDECARD(4), H5(5), TOPICBANNER(6);

    private final int type;

    ElementTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
