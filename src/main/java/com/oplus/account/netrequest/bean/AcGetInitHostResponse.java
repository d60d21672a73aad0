package com.oplus.account.netrequest.bean;

import androidx.annotation.Keep;

import i5.c_2;

import java.util.Map;

/**
 * Kept as is so the JSON keys in the annotations still match these fields.
 */
@Keep
public class AcGetInitHostResponse {

    @c_2("refreshInterval")
    public long refreshInterval;

    /**
     * The JSON key "country" is stored here as region.
     */
    @c_2("country")
    public String region;

    @c_2("countryDomainMapping")
    public Map<String, String> hostUrlMap;
}
