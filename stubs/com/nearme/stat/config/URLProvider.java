// Stand-in for the statistics library's URLProvider: no statistics server is configured, so the upload urls are empty, uploads fail and events stay in the local store.
package com.nearme.stat.config;

public final class URLProvider {

    public static final String URL_STAT_UPLOAD = "";
    public static final String URL_STAT_FILE_UPLOAD = "";

    private URLProvider() {
    }
}
