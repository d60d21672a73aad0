/*
 * Holds one page of virtual-to-application package pairings together with a flag for whether the
 * listing has ended, serialized by protostuff under tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.jits;

import io.protostuff.Tag;

import java.util.List;

public class VirtualPkgMapPageDto {

    @Tag(1)
    private List<VirtualPkgMapDto> virtualPkgMapDtos;

    /**
     * Boxed Boolean, so an unset flag is null rather than false, and readers must handle all three
     * states.
     */
    @Tag(2)
    private Boolean end;


    public Boolean getEnd() {
        return end;
    }

    public List<VirtualPkgMapDto> getVirtualPkgMapDtos() {
        return virtualPkgMapDtos;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public void setVirtualPkgMapDtos(List<VirtualPkgMapDto> virtualPkgMapDtos) {
        this.virtualPkgMapDtos = virtualPkgMapDtos;
    }

    @Override
    public String toString() {
        return "VirtualPkgMapPageDto{" +
                "virtualPkgMapDtos=" + virtualPkgMapDtos +
                ", end=" + end +
                '}';
    }
}
