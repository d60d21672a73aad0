// Stand-in for the account SDK's CountryLoader2: the country of a region; the stand-in knows only the SDK's default country.
package com.platform.usercenter.support.country;

import android.content.Context;

public class CountryLoader2 {

    public static final SupportCountriesProtocol.Country CHINA =
            new SupportCountriesProtocol.Country("China", "CN", "+86");

    public CountryLoader2(Context context) {
    }

    /**
     * The country of region; the default country for a region the stand-in does not know.
     */
    public SupportCountriesProtocol.Country getCountry(String region) {
        return CHINA;
    }

    public SupportCountriesProtocol.Country loadCountry(String region) {
        return getCountry(region);
    }
}
