/*
 * Event holder whose only member is an enum of authorised and unauthorised states.
 */
package com.nearme.play.common.event;

public class CheckAccountAuthEvent {
    public enum Status {
        AUTH,
        UNAUTH,
    }
}
