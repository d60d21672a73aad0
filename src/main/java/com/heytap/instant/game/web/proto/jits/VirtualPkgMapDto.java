/*
 * Holds one pairing of a virtual package name with an application package name as a protostuff
 * message, with plain accessors and a toString for logging.
 */
package com.heytap.instant.game.web.proto.jits;

import io.protostuff.Tag;

public class VirtualPkgMapDto {

    /**
     * 虚拟包名
     */
    @Tag(1)
    private String virtualPkg;

    /**
     * 应用包名
     */
    @Tag(2)
    private String pkgName;

    public String getPkgName() {
        return pkgName;
    }

    public String getVirtualPkg() {
        return virtualPkg;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setVirtualPkg(String virtualPkg) {
        this.virtualPkg = virtualPkg;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, so an unset name shows as
        // 'null'.
        return "VirtualPkgMapDto{" +
                "virtualPkg='" + virtualPkg + '\'' +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
