package com.atlas.statistic.bean;

// Stand-in for the statistics SDK's upload count: how many events to send and in batches of what size.
public class UploadCount {

    private final int uploadAmount;
    private final int uploadSize;

    public UploadCount(int uploadAmount, int uploadSize) {
        this.uploadAmount = uploadAmount;
        this.uploadSize = uploadSize;
    }

    public int getUploadAmount() {
        return uploadAmount;
    }

    public int getUploadSize() {
        return uploadSize;
    }
}
