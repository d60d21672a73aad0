/*
 * Response with a battle's result: a boolean ret, an int battleMode and the message content as a
 * protostuff ByteString.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class GetBattleRetRsp {
    @Tag(1)
    private boolean ret;

    @Tag(2)
    private int battleMode;

    /**
     * Content is kept as raw bytes rather than a typed message, so this class does not parse it;
     * ret and battleMode default to false and 0 when unset.
     */
    @Tag(3)
    private ByteString msgContent;

    public int getBattleMode() {
        return battleMode;
    }

    public ByteString getMsgContent() {
        return msgContent;
    }

    public boolean isRet() {
        return ret;
    }

    public void setBattleMode(int battleMode) {
        this.battleMode = battleMode;
    }

    public void setMsgContent(ByteString msgContent) {
        this.msgContent = msgContent;
    }

    public void setRet(boolean ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "GetBattleRetRsp{" +
                "ret=" + ret +
                ", battleMode=" + battleMode +
                ", msgContent=" + msgContent +
                '}';
    }
}
