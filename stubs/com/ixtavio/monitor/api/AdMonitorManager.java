package com.ixtavio.monitor.api;

// SKELETON
public class AdMonitorManager {
}
