package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity;

// Stand-in for the tracking SDK's flexible app config.
public class AppConfigFlexibleEntity {
}
