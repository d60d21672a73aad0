package com.oplus.area;

// Stand-in for the pay SDK's service areas.
public enum AreaCode {
    CN,
    IN,
    SG
}
