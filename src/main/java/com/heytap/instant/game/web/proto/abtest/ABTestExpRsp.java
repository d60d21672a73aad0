/*
 * Response pairing one experiment scene code with its experiment id string, serialized by
 * protostuff under tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.abtest;

import io.protostuff.Tag;

public class ABTestExpRsp {

    /**
     * This is a boxed Integer, so a scene missing from the data stays null instead of 0.
     */
    @Tag(1)
    private Integer expScene;

    @Tag(2)
    private String expId;

    public String getExpId() {
        return expId;
    }

    public Integer getExpScene() {
        return expScene;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public void setExpScene(Integer expScene) {
        this.expScene = expScene;
    }

    @Override
    public String toString() {
        return "ABTestExpRsp{" +
                "expScene=" + expScene +
                ", expId='" + expId + '\'' +
                '}';
    }
}
