/*
 * Holds three fixed integer string resource ids: title, confirm and cancel.
 */
package com.nearme.play.account.auth;

public final class AuthStringIds {

    public static final int titleStringId = 2131886552;

    public static final int confirmStringId = 2131886747;

    public static final int cancelStringId = 2131886748;
}
