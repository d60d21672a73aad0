package com.ixtavio.monitor.api.params;

// SKELETON
public class InitParams {
}
