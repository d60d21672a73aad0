package com.heytap.nearx.cloudconfig.bean;

// Stand-in for the cloud-config SDK's config trace: a config's code and how it is stored (1 database, 2 file, 3 plugin).
public class b_2 {

    private final String configCode;
    private final int storeType;

    public b_2(String configCode, int storeType) {
        this.configCode = configCode;
        this.storeType = storeType;
    }

    /**
     * The store type.
     */
    public int g() {
        return storeType;
    }
}
