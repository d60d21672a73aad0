/*
 * Pairs an icon string with an item id string as a two-field protostuff message tagged 1 and 2,
 * with no logic beyond storing and returning them.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class DynamicIconDto {
    @Tag(1)
    private String dynamicIcon;

    @Tag(2)
    private String expItemId;

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    @Override
    public String toString() {
        // Both values are printed in single quotes, so unset ones show as 'null'.
        return "DynamicIconDto{" +
                "dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId='" + expItemId + '\'' +
                '}';
    }
}
