package com.nearme.log;

// SKELETON
public class NearLogger {
}
