// Stand-in for the credits SDK's UserSignData: the answer to a sign-in (new balance, run of days, or a captcha to pass first).
package com.heytap.uccreditlib.respository.response;

import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;

public class UserSignData {

    public int creditBalance;
    private int continuousTimes;
    private int nextRoundCredit;
    private String captchaHtml;

    public int getContinuousTimes() {
        return continuousTimes;
    }

    public int getNextRoundCredit() {
        return nextRoundCredit;
    }

    public String getCaptchaHtml() {
        return captchaHtml;
    }

    /**
     * The captcha page read from captchaHtml, or null when there is none.
     */
    public CaptchaPageResponse getCaptchaResponse() {
        return captchaHtml == null ? null : CaptchaPageResponse.parse(captchaHtml);
    }
}
