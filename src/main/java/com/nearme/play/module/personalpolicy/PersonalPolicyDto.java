package com.nearme.play.module.personalpolicy;

/**
 * The user's answer to the personal-policy dialogs.
 */
public class PersonalPolicyDto {
    /**
     * 1: agreed; 2: not agreed.
     */
    private final int status;
    /**
     * 1: basic and additional functions; 2: basic functions only.
     */
    private final int modeType;

    public PersonalPolicyDto(int status, int modeType) {
        this.status = status;
        this.modeType = modeType;
    }

    public int getStatus() {
        return status;
    }

    public int getModeType() {
        return modeType;
    }
}
