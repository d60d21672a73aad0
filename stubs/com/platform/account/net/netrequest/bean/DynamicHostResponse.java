// Stand-in for the account network library's DynamicHostResponse: the dynamic-host service's answer, a JSON map of host by region and how long it stays fresh.
package com.platform.account.net.netrequest.bean;

public class DynamicHostResponse {

    private String countryDomainMapping;
    private long refreshInterval;

    /**
     * JSON object of host by region code.
     */
    public String getCountryDomainMapping() {
        return countryDomainMapping;
    }

    /**
     * Minutes the mapping stays fresh.
     */
    public long getRefreshInterval() {
        return refreshInterval;
    }
}
