/*
 * Holds a date and an enable flag as boxed types, so both getters return null until the matching
 * setter runs.
 */
package com.oplus.play.feature.game.internal.data.entity;

public class SettingsGameBuoyBean {
    private Long date;
    private Boolean isEnable;

    public Long getDate() {
        return date;
    }

    public Boolean getEnable() {
        return isEnable;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
