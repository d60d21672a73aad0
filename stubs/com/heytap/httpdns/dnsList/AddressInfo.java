// Stand-in for the HTTP DNS SDK's AddressInfo: the stored HTTP DNS answer for one host, DNS type and carrier.
package com.heytap.httpdns.dnsList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.httpdns.IpInfo;

public class AddressInfo {

    private final String host;
    private final int dnsType;
    private final String carrier;
    private final List<IpInfo> ipList = new ArrayList<>();
    private long latestUpdateTime;

    public AddressInfo(String host, int dnsType, String carrier) {
        this.host = host;
        this.dnsType = dnsType;
        this.carrier = carrier;
    }

    public String getHost() {
        return host;
    }

    public int getDnsType() {
        return dnsType;
    }

    public String getCarrier() {
        return carrier;
    }

    public List<IpInfo> getIpList() {
        return ipList;
    }

    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }
}
