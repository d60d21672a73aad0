package com.ixtavio.monitor.third.api;

// SKELETON
public class AdVAMonitor {
}
