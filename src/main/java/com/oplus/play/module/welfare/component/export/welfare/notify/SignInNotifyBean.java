/*
 * Holds a sign-in time and a remind flag; SignInTipsManager parses it from stored JSON and reads
 * only the time.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

public class SignInNotifyBean {
    private Long signInTime;
    private boolean remind;

    public Long getSignInTime() {
        return signInTime;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setSignInTime(Long signInTime) {
        this.signInTime = signInTime;
    }
}
