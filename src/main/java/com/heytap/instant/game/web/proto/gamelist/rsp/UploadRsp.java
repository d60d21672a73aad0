/*
 * Holds a single flag telling the caller whether an upload report succeeded.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

/**
 *上报返回值
 *
 */
public class UploadRsp {

    /**
     * A primitive boolean, so a fresh response reads false until setUploadResult(true) is called.
     */
    boolean uploadResult;

    public boolean isUploadResult() {
        return uploadResult;
    }

    public void setUploadResult(boolean uploadResult) {
        this.uploadResult = uploadResult;
    }

    @Override
    public String toString() {
        return "UploadRsp{" +
                "uploadResult=" + uploadResult +
                '}';
    }
}
