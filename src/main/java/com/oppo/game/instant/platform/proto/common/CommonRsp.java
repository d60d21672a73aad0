package com.oppo.game.instant.platform.proto.common;

import io.a.c;
import io.a.z;

import java.io.Serializable;

/**
 * Generic response wrapper holding a result code, a message ID and a content payload of type c.
 */
public class CommonRsp implements Serializable
{
    /**
     * version has field number 4 although it is declared first, so the number, not the declaration
     * order, ties it to its slot.
     */
    @z(a = 4)
    private String version;

    @z(a = 1)
    private String ret;

    @z(a = 2)
    private Integer msgId;

    @z(a = 3)
    private c content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public CommonRsp()
    {
    }

    /**
     * This constructor leaves version null.
     */
    public CommonRsp(String ret, Integer msgId, c content)
    {
        this.ret = ret;
        this.msgId = msgId;
        this.content = content;
    }

    public Integer getMsgId()
    {
        return msgId;
    }

    public void setMsgId(Integer msgId)
    {
        this.msgId = msgId;
    }

    public c getContent()
    {
        return content;
    }

    public void setContent(c content)
    {
        this.content = content;
    }

    public String getRet()
    {
        return ret;
    }

    public void setRet(String ret)
    {
        this.ret = ret;
    }

    @Override
    public String toString()
    {
        return "CommonRsp{" + "ret='" + ret + '\'' + ", msgId=" + msgId + ", content=" + content + ", version='" + version + '\'' + '}';
    }
}
