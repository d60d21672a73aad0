package com.oplus.settingstilelib.application;

// Stand-in for the settings-tile library's tile: the key it is known by and whether it is on.
public abstract class b_2 {

    public abstract String getKey();

    public abstract boolean isEnabled();
}
