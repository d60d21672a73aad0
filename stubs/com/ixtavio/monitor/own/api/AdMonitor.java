package com.ixtavio.monitor.own.api;

// SKELETON
public class AdMonitor {
}
