package com.oplus.area;

// Stand-in for the pay SDK's area addresses: names no statistics server, so pay reports go nowhere.
public class PayUrlTransl {

    public static String getStatisticUrl(AreaCode areaCode) {
        return "";
    }
}
