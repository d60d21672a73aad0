/*
 * Asks for a popup's content by its ID, the only field, which is tagged 1 for protostuff and stays
 * null until set.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

public class PopupContentReq {

    @Tag(1)
    private Long popupId;

    public Long getPopupId() {
        return popupId;
    }

    public void setPopupId(Long popupId) {
        this.popupId = popupId;
    }

    @Override
    public String toString() {
        return "PopupContentReq{" +
                "popupId=" + popupId +
                '}';
    }
}
