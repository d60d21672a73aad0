package com.nearme.log.collect;

// SKELETON
public class LogRecord {
}
