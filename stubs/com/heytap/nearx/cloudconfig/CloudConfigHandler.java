package com.heytap.nearx.cloudconfig;

// Stand-in for the cloud-config SDK's default config handler.
public class CloudConfigHandler {
}
