/*
 * Gson-mapped host configuration reply, holding a refresh interval, the region read from the
 * "country" key, and a map of domain entries.
 */
package com.oplus.account.netrequest.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class AcGetInitHostResponse {

    @SerializedName("refreshInterval")
    public long refreshInterval;

    @SerializedName("country")
    public String region;

    @SerializedName("countryDomainMapping")
    public Map<String, String> hostUrlMap;
}
