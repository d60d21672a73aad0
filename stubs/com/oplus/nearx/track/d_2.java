package com.oplus.nearx.track;

import java.util.Locale;

// Stand-in for the tracking SDK's region lookup: the device's country.
public class d_2 {

    public static final d_2 b = new d_2();

    public String b() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() ? "CN" : country;
    }
}
