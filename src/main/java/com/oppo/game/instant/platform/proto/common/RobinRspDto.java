/*
 * Pairs an integer operation code with a raw byte payload. The array is stored and returned as the
 * same reference.
 */
package com.oppo.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.Arrays;

public class RobinRspDto
{
    @Tag(1)
    private Integer opCode;

    @Tag(2)
    private byte[] data;

    public Integer getOpCode()
    {
        return opCode;
    }

    public void setOpCode(Integer opCode)
    {
        this.opCode = opCode;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each byte as a signed decimal, for example [1, -2], and prints
        // null for a missing array.
        return "RobinRspDto{" +
                "opCode=" + opCode +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
