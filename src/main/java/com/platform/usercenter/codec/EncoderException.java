/*
 * A checked exception with no message or cause; code that throws it must declare or catch it.
 */
package com.platform.usercenter.codec;

public class EncoderException extends Exception {
    /**
     * Creates a new instance.
     */
    public EncoderException() {
        super();
    }

    private static final long serialVersionUID = 6722812237474429716L;
}
