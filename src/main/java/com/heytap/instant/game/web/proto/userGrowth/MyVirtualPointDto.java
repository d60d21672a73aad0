/*
 * Virtual point balance summary: a Long total, a currency and message, and the amount and Date of
 * points expiring, tagged 1 to 5 and all nullable.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

import java.util.Date;

public class MyVirtualPointDto {
    @Tag(2)
    private String currency;
    /**
     * An Integer while totalAmount is Long, so an expiring amount above 2147483647 cannot be
     * represented even when the total can.
     */
    @Tag(4)
    private Integer expireAmount;
    /**
     * java.util.Date is mutable and the getter returns the stored instance, so a caller's changes
     * to it show up in this object.
     */
    @Tag(5)
    private Date expireDate;
    @Tag(3)
    private String message;
    /**
     * This is tag 1 though declared last, and toString follows tag order, printing totalAmount
     * first.
     */
    @Tag(1)
    private Long totalAmount;


    public String getCurrency() {
        return this.currency;
    }

    public Integer getExpireAmount() {
        return this.expireAmount;
    }

    public Date getExpireDate() {
        return this.expireDate;
    }

    public String getMessage() {
        return this.message;
    }

    public Long getTotalAmount() {
        return this.totalAmount;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setExpireAmount(final Integer expireAmount) {
        this.expireAmount = expireAmount;
    }

    public void setExpireDate(final Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setTotalAmount(final Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String toString() {
        return "MyVirtualPointDto" + "{" +
                "totalAmount=" + this.totalAmount +
                ", currency='" + this.currency + '\'' +
                ", message='" + this.message + '\'' +
                ", expireAmount=" + this.expireAmount +
                ", expireDate=" + this.expireDate +
                '}';
    }
}
