package com.ixtavio.monitor.api.params;

// Stand-in for the ad-monitor SDK's init options.
public class InitParams {
}
