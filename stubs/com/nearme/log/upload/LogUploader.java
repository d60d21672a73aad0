package com.nearme.log.upload;

// SKELETON
public class LogUploader {
}
