// Stand-in for the account SDK's CountryLoader: loads the countries the user may pick, in sections by first letter; the stand-in knows only the SDK's default country.
package com.platform.usercenter.support.country;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class CountryLoader extends AsyncTaskLoader<CountryLoadResult> {

    public CountryLoader(Context context) {
        super(context);
    }

    public SupportCountriesProtocol.Country loadCountry(String region) {
        return CountryLoader2.CHINA;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public CountryLoadResult loadInBackground() {
        List<SupportCountriesProtocol.Country> countries = new ArrayList<>();
        countries.add(CountryLoader2.CHINA);
        Collections.sort(countries, (a, b) -> a.name.compareToIgnoreCase(b.name));
        ArrayList<CountryHeader> rows = new ArrayList<>();
        LinkedHashMap<String, Integer> sectionIndex = new LinkedHashMap<>();
        for (SupportCountriesProtocol.Country country : countries) {
            String letter = country.name.substring(0, 1).toUpperCase(Locale.ROOT);
            if (!sectionIndex.containsKey(letter)) {
                sectionIndex.put(letter, rows.size());
                rows.add(new CountryHeader(letter, true, null));
            }
            rows.add(new CountryHeader(null, false, country));
        }
        return new CountryLoadResult(rows, sectionIndex);
    }
}
