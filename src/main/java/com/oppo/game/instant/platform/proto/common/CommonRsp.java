/*
 * Version is declared first yet carries tag 4, so on the wire a field is matched by its tag, not
 * by where it is declared. The three-argument constructor fills ret, msgId and content; version
 * has to be set separately through setVersion.
 */
package com.oppo.game.instant.platform.proto.common;

import io.protostuff.ByteString;
import io.protostuff.Tag;

import java.io.Serializable;

/**
 * Generic response wrapper holding a result code, a message ID and a content payload of type
 * ByteString.
 */
public class CommonRsp implements Serializable
{
    @Tag(4)
    private String version;

    @Tag(1)
    private String ret;

    @Tag(2)
    private Integer msgId;

    @Tag(3)
    private ByteString content;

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
     * Sets every field except version, which stays null until setVersion is called.
     */
    public CommonRsp(String ret, Integer msgId, ByteString content)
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

    public ByteString getContent()
    {
        return content;
    }

    public void setContent(ByteString content)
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
        // Content is printed through ByteString's own toString, not decoded into the message it
        // holds.
        return "CommonRsp{" + "ret='" + ret + '\'' + ", msgId=" + msgId + ", content=" + content + ", version='" + version + '\'' + '}';
    }
}
