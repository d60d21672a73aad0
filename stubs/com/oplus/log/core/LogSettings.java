package com.oplus.log.core;

// SKELETON
public class LogSettings {
}
