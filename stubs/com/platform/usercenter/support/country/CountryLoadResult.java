// Stand-in for the account SDK's CountryLoadResult: the country list as rows, with the first row of each letter's section.
package com.platform.usercenter.support.country;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CountryLoadResult {

    public final ArrayList<CountryHeader> headers;
    public final LinkedHashMap<String, Integer> sectionIndex;

    public CountryLoadResult(ArrayList<CountryHeader> headers, LinkedHashMap<String, Integer> sectionIndex) {
        this.headers = headers;
        this.sectionIndex = sectionIndex;
    }
}
