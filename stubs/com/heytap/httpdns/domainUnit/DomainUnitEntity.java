// Stand-in for the HTTP DNS SDK's DomainUnitEntity: the unit set a host is served by, with the upgrade group and device group it holds for.
package com.heytap.httpdns.domainUnit;

public class DomainUnitEntity {

    private final String dnUnitSet;
    private final long expiredTime;
    private final String host;
    private String aug = "";
    private String adg = "";

    public DomainUnitEntity(String dnUnitSet, long expiredTime, String host) {
        this.dnUnitSet = dnUnitSet;
        this.expiredTime = expiredTime;
        this.host = host;
    }

    public String getDnUnitSet() {
        return dnUnitSet;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getHost() {
        return host;
    }

    public String getAug() {
        return aug;
    }

    public void setAug(String aug) {
        this.aug = aug;
    }

    public String getAdg() {
        return adg;
    }

    public void setAdg(String adg) {
        this.adg = adg;
    }
}
