/*
 * Holds one operations message as read from the wire: ids, a type code, title and text, a link,
 * games to show, a jump target and a timestamp. Each field carries a fixed protostuff tag, so tags
 * 1 to 10 must keep their numbers for both ends to agree.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * A message of the operations team shown in the message box; subclasses number their own tags from 51.
 */
public class OperationMessage {
    @Tag(1)
    private Long msgId;

    @Tag(2)
    private Long entranceId;

    /**
     * Primitive, so a message read without this field gives 0 rather than null, unlike the boxed
     * ids and timestamp.
     */
    @Tag(3)
    private int type;

    @Tag(4)
    private String title;

    @Tag(5)
    private String textContent;

    @Tag(6)
    private String linkContent;

    @Tag(7)
    private List<GameDto> gameList;

    @Tag(8)
    private String jumpUrl;

    @Tag(9)
    private String odsId;

    @Tag(10)
    private Long timestamp;

    public Long getMsgId() {
        return msgId;
    }

    public Long getEntranceId() {
        return entranceId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public List<GameDto> getGameList() {
        return gameList;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOdsId() {
        return odsId;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
