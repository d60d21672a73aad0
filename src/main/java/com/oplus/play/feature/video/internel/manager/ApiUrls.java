/*
 * Builds the absolute endpoint URLs for the video feature from the server host. Most media
 * endpoints share one prefix that is computed when the class initializes. getApiRoot instead reads
 * the host again on every call and strips its whitespace.
 */
package com.oplus.play.feature.video.internel.manager;

import android.text.TextUtils;

import java.util.regex.Pattern;

import app.net.request.ServerUrls;

public class ApiUrls {

    /**
     * Fixed at class initialization, so a host that changes after that point is not reflected in
     * the media endpoints, unlike getApiRoot.
     */
    private static final String mediaBaseUrl = getServerHost() + "/media/";

    public static String getApiRoot() {
        return trimWhitespace(getServerHost() + "/");
    }

    public static String getServerHost() {
        return ServerUrls.getHostUrl();
    }

    public static String trimWhitespace(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The pattern deletes every whitespace character, e.g. " a b\n" becomes "ab"; the \s*
            // branch also matches empty spans, which are replaced with nothing. Null or empty
            // input is returned as is.
            return Pattern.compile("\t|\r|\n|\\s*").matcher(text).replaceAll("");
        }
        return text;
    }

    public static String getTagVideoUrl() {
        return mediaBaseUrl + "tag/video";
    }

    public static String getCompilationUrl() {
        return mediaBaseUrl + "video/compilation";
    }

    public static String getVideoQueryPageUrl(boolean ad) {
        // Ad requests use the same path with an "/ad" suffix.
        if(ad){
            return mediaBaseUrl + "video/query/page/ad";
        }
        return mediaBaseUrl + "video/query/page";
    }

    public static String getTagListUrl() {
        return mediaBaseUrl + "tag/list";
    }

    public static String getThumbupUrl() {
        return mediaBaseUrl + "thumbup";
    }

    public static String getThumbupCancelUrl() {
        return mediaBaseUrl + "thumbup/cancel";
    }

    public static String getUserThumbupQueryUrl() {
        return mediaBaseUrl + "user/thumbup/query";
    }

    public static String getVideoQueryUrl() {
        return mediaBaseUrl + "video/query";
    }

    public static String getVideoListUrl() {
        return mediaBaseUrl + "video/list";
    }

    public static String getUserTaskReportUrl() {
        return getApiRoot() + "user-task/v1/event/report";
    }
}
