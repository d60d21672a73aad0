package com.heytap.instant.game.web.proto.interesttag;

import io.protostuff.Tag;

/**
 * Saves the interest tags the user picked, as their ids joined with commas.
 */
public class InterestTagsReq {
    @Tag(1)
    private String interestTags;

    public String getInterestTags() {
        return interestTags;
    }

    public void setInterestTags(String interestTags) {
        this.interestTags = interestTags;
    }
}
