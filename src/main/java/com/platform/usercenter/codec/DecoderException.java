/*
 * A checked exception with no message or cause; code that throws it must declare or catch it.
 */
package com.platform.usercenter.codec;

public class DecoderException extends Exception {
    /**
     * Creates a new instance.
     */
    public DecoderException() {
        super();
    }

    private static final long serialVersionUID = -1315051953604789788L;
}
