// Stand-in for the network SDK's DnsType: where an address came from, the system resolver or HTTP DNS, with its wire code.
package com.heytap.common.bean;

public enum DnsType {
    TYPE_LOCAL(1),
    TYPE_HTTP(2);

    private final int value;

    DnsType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * The type of that code; unknown codes count as the system resolver.
     */
    public static DnsType of(int value) {
        for (DnsType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TYPE_LOCAL;
    }
}
