package com.atlas.statistic.bean;

import java.util.List;

// Stand-in for the statistics SDK's upload message: how many events, where to and the payloads.
public class UploadMessage {

    private final int messageSize;
    private final String url;
    private final List<String> uploadInfo;

    public UploadMessage(int messageSize, String url, List<String> uploadInfo) {
        this.messageSize = messageSize;
        this.url = url;
        this.uploadInfo = uploadInfo;
    }

    public int getMessageSize() {
        return messageSize;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUploadInfo() {
        return uploadInfo;
    }
}
