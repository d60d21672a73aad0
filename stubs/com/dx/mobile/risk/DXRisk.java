package com.dx.mobile.risk;

import java.util.HashMap;

// Stand-in for the risk-control SDK: its token comes from a remote service that isn't reached, so there is none.
public class DXRisk {

    public static String getToken(String appId, HashMap<String, String> config) {
        return null;
    }
}
