package com.nearme.log.util;

// SKELETON
public class DeviceInfo {
}
