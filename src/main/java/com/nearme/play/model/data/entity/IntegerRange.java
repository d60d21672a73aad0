/*
 * Holds two nullable Integer bounds, low and high, set independently; nothing here checks their
 * order.
 */
package com.nearme.play.model.data.entity;

public class IntegerRange {
    private Integer low;
    private Integer high;

    public void setHigh(Integer high) {
        this.high = high;
    }

    public void setLow(Integer low) {
        this.low = low;
    }
}
