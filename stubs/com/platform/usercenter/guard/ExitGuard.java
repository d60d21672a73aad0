// Stand-in for the account SDK's ExitGuard: whether leaving a screen is held back (while the SDK finishes a step); nothing in the stand-in holds it back.
package com.platform.usercenter.guard;

public class ExitGuard {

    public static boolean isBlocked() {
        return false;
    }
}
