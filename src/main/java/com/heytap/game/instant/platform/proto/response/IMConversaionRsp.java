/*
 * Holds a string id and a nested ConversationInfo as protostuff tags 1 and 2.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.ConversationInfo;

import io.protostuff.Tag;

public class IMConversaionRsp {

    @Tag(1)
    private String id;

    @Tag(2)
    private ConversationInfo conversation;

    public ConversationInfo getConversation() {
        return conversation;
    }

    public String getId() {
        return id;
    }

    public void setConversation(ConversationInfo conversation) {
        this.conversation = conversation;
    }

    public void setId(String id) {
        this.id = id;
    }


    @Override
    public String toString() {
        // The id field is printed under the label fOid, so log lines show fOid= followed by this
        // object's string id.
        return "IMConversaionRsp{" +
                "fOid=" + id +
                ", conversation=" + conversation +
                '}';
    }
}
