package com.heytap.game.instant.platform.proto.common;

/**
 * Types of the chat messages the client sends, as the message type strings the summaries read.
 */
public enum ConversationTypeEnum {

    COMMON("0"), MSG_IMG("1"), INVITE("10"), TIPS_REVOKE("21");

    private final String type;

    ConversationTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
