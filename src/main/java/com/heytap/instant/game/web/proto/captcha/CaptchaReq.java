/*
 * Holds the captcha value and ticket of a captcha check request as a protostuff message. The @Tag
 * numbers 1 and 2 are each field's wire number, so changing them breaks peers that read by those
 * numbers.
 */
package com.heytap.instant.game.web.proto.captcha;

import io.protostuff.Tag;

public class CaptchaReq {

    @Tag(1)
    private String captcha;

    @Tag(2)
    private String ticket;

    public String getCaptcha() {
        return captcha;
    }

    public String getTicket() {
        return ticket;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "CaptchaReq{" +
                "captcha='" + captcha + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
