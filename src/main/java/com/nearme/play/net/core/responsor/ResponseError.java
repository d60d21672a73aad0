/*
 * Carries a failure's text; toString prefixes it with a fixed marker.
 */
package com.nearme.play.net.core.responsor;

public class ResponseError {
    public String message;

    @Override
    public String toString() {
        return "ResponseError :" + "======> " + message;
    }
}
