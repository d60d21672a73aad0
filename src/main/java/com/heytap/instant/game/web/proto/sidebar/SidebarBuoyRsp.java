/*
 * Sidebar response that adds a single buoy payload to the fields of BaseSidebarRsp, with
 * protostuff writing each field under its numeric tag.
 */
package com.heytap.instant.game.web.proto.sidebar;

import com.heytap.instant.game.web.proto.card.BuoyInfoRsp;

import io.protostuff.Tag;

public class SidebarBuoyRsp extends BaseSidebarRsp{

    /**
     * Protostuff identifies this field on the wire by 51 rather than by name, so the number must
     * not repeat a tag used in the parent class.
     */
    @Tag(51)
    private BuoyInfoRsp buoyInfoRsp;

    public BuoyInfoRsp getBuoyInfoRsp() {
        return buoyInfoRsp;
    }

    public void setBuoyInfoRsp(BuoyInfoRsp buoyInfoRsp) {
        this.buoyInfoRsp = buoyInfoRsp;
    }

    @Override
    public String toString() {
        return "SidebarBuoyRsp{" +
                "buoyInfoRsp=" + buoyInfoRsp +
                '}';
    }
}
