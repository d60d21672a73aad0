/*
 * Holds one cached web resource: its raw body bytes, its MIME type and its response headers,
 * filled after a download and read back when a response is built from the cache. It implements
 * Serializable, so a store can keep it as a value.
 */
package com.oplus.play.middleware.comp.common.webplus.cache;

import java.io.Serializable;
import java.util.Map;

public class CacheInfo implements Serializable {
    private byte[] data;
    private String mimeType;
    private Map<String, String> responseHeader;

    public byte[] getData() {
        return this.data;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public Map<String, String> getResponseHeader() {
        return this.responseHeader;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setResponseHeader(Map<String, String> responseHeader) {
        this.responseHeader = responseHeader;
    }
}
