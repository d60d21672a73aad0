package com.nearme.log.uploader;

// Stand-in for the log SDK's upload manager: the listener types of upload checks and uploads.
public class UploaderManager {

    /**
     * Hears whether logs need uploading.
     */
    public interface UploadCheckerListener {
    }

    /**
     * Hears how an upload ended.
     */
    public interface UploaderListener {
    }
}
