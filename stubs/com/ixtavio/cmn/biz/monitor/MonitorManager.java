package com.ixtavio.cmn.biz.monitor;

// SKELETON
public class MonitorManager {
}
