package com.oplus.nearx.track;

// Stand-in for the tracking SDK's device ids: the device and open user ids, which a plain device doesn't issue.
public class c_2 {

    private final String duid;
    private final String ouid;

    public c_2(String duid, String ouid) {
        this.duid = duid;
        this.ouid = ouid;
    }

    public String a() {
        return duid;
    }

    public String b() {
        return ouid;
    }
}
