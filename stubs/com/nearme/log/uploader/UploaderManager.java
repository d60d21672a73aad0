package com.nearme.log.uploader;

// SKELETON
public class UploaderManager {
}
