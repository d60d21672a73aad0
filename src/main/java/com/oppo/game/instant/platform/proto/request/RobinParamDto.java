/*
 * Pairs an Integer opCode with a raw byte array as protostuff tags 1 and 2.
 */
package com.oppo.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.Arrays;

public class RobinParamDto {

    /**
     * 请求的业务ID
     */
    @Tag(1)
    private Integer opCode;

    /**
     * 扩展字段
     */
    @Tag(2)
    private byte[] extension;

    public Integer getOpCode() {
        return opCode;
    }

    public void setOpCode(Integer opCode) {
        this.opCode = opCode;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it alter this object's
     * content.
     */
    public byte[] getExtension() {
        return extension;
    }

    public void setExtension(byte[] extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the byte values, such as [1, 2], rather than an identity hash,
        // and prints null when the array is unset.
        return "RobinParamDto{" +
                "opCode=" + opCode +
                ", extension=" + Arrays.toString(extension) +
                '}';
    }
}
