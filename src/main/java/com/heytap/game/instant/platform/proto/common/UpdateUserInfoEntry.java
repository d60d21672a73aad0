/*
 * Records one change to a user's profile as three Strings, the key, its new value and its old
 * value, under protostuff tags 1 to 3. The key field links to UpdateUserInfoKeyDefine, whose
 * constants include avatar, sex and nickName.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * update user info entry
 */
public class UpdateUserInfoEntry {

    @Tag(1)
    /**
     * update key
     * {@link UpdateUserInfoKeyDefine}
     */
    private String updateKey;


    @Tag(2)
    /**
     * update value
     */
    private String updateValue;

    @Tag(3)
    /**
     * old update value
     */
    private String oldUpdateValue;

    public UpdateUserInfoEntry() {
    }

    /**
     * The argument order is key, new value, old value, and swapping the last two would record the
     * change backwards. All three are stored without checks, so null is accepted.
     */
    public UpdateUserInfoEntry(String updateKey, String updateValue, String oldUpdateValue) {
        this.updateKey = updateKey;
        this.updateValue = updateValue;
        this.oldUpdateValue = oldUpdateValue;
    }

    public String getOldUpdateValue() {
        return oldUpdateValue;
    }

    public String getUpdateKey() {
        return updateKey;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public void setOldUpdateValue(String oldUpdateValue) {
        this.oldUpdateValue = oldUpdateValue;
    }

    public void setUpdateKey(String updateKey) {
        this.updateKey = updateKey;
    }

    public void setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
    }

    @Override
    public String toString() {
        return "UpdateUserInfoEntry{" +
                "updateKey='" + updateKey + '\'' +
                ", updateValue='" + updateValue + '\'' +
                ", oldUpdateKey='" + oldUpdateValue + '\'' +
                '}';
    }
}
