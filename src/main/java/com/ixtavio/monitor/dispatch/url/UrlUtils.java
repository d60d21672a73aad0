/*
 * Decides whether a monitoring URL is a viewability URL and returns that decision together with
 * the URL to use. A query parameter is checked first; if present, the result is flagged and the
 * parameter is stripped. Otherwise the scheme-and-host prefix is matched against two host
 * suffixes, each with its own markers, and the URL is kept as given. Every helper catches its own
 * errors and returns its default, so checkViewabilityUrl never throws.
 */
package com.ixtavio.monitor.dispatch.url;

import android.text.TextUtils;

import log.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    private static final Pattern urlPattern;

    static {
        // Matches the scheme, "://" and a dotted host at the start of the string. The match stops
        // at the first character that is not a word character, "-" or ".", so a port, path or
        // query is excluded.
        urlPattern = Pattern.compile("^([\\w\\d]+):\\/\\/([\\w\\d\\-_]+(?:\\.[\\w\\d\\-_]+)*)");
    }

    public static UrlResult checkViewabilityUrl(String url){
        UrlResult result = new UrlResult();
        result.setUrl(url);
        // These defaults mean a null or empty URL, or an exception, yields not-viewability with
        // the input URL.
        result.setViewability(false);
        try{
            if(!TextUtils.isEmpty(url)){
                boolean isURL = isViewabilityByParameter(url);
                result.setViewability(isURL);
                if(!isURL){
                    isURL = isViewabilityByHost(url);
                    result.setViewability(isURL);
                } else {
                    result.setUrl(removeParameter(url,"heyad_opos_viewability"));
                }
            }
        } catch (Throwable th){
            Logger2.warn("UrlUtils","isViewabilityUrl",th);
        }
        Logger2.debug("UrlUtils","isViewabilityUrl url="+(url == null ? "" : url)+",result="+result);
        return result;
    }

    private static boolean isViewabilityByParameter(String url){
        boolean result = false;
        try{
            if(!TextUtils.isEmpty(url)){
                // Requires the name to be preceded by "?" or "&" and followed by "=".
                result = url.contains("&heyad_opos_viewability=")
                        ||  url.contains("?heyad_opos_viewability=");
            }
        } catch (Throwable th){
            Logger2.warn("UrlUtils","isViewabilityUrlByParameter",th);
        }
        return result;
    }

    private static boolean isViewabilityByHost(String url){
        boolean result = false;
        try{
            if(!TextUtils.isEmpty(url)){
                String host = extractHost(url);
                if(!TextUtils.isEmpty(host)){
                    // The suffix is tested on the extracted prefix, but the markers are searched
                    // in the whole URL, so "2v" or "2u" anywhere, path included, flags it.
                    if(host.endsWith("admaster.com.cn")){
                        result = url.contains("2v") || url.contains("2u");
                    } else if(host.endsWith(".miaozhen.com") ){
                        result = url.contains("&vx=") || url.contains("?vx=");
                    }
                }
            }
        } catch (Throwable th){
            Logger2.warn("UrlUtils","isViewabilityUrlByHost",th);
        }
        return result;
    }


    /**
     * 获取URL 的协议与host信息
     *
     * @param url url
     *
     * @return empty string if there is no match
     * <br />
     * otherwise protocol + domain
     */
    private static String extractHost(String url) {
        String result = url;
        try{
            Matcher m = urlPattern.matcher(url);
            if (m.find()) {
                result = m.group(0);
            } else {
                result = "";
            }
        }catch (Exception e){
            Logger2.warn("UrlUtils","",e);
        }
        return result;
    }

    private static String removeParameter(String url, String key){
        String newUrl = url;
        try{
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
                // Removes each occurrence together with its leading "&". For example,
                // "h/p?a=1&k=2&b=3" with key "k" becomes "h/p?a=1&b=3".
                newUrl = newUrl.replaceAll("&?" + key + "=[^&]*", "");
            }
        } catch (Throwable th){
            Logger2.warn("UrlUtils","removeParameter",th);
        }
        return newUrl;
    }

    /**
     * Starts as not-viewability with an empty URL, and checkViewabilityUrl sets both fields before
     * any check runs.
     */
    public static class UrlResult{
        private boolean viewability = false;
        private String url = "";

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "UrlResult{" +
                    "isViewability=" + viewability +
                    ", url='" + url + '\'' +
                    '}';
        }

        public boolean getViewability(){
            return viewability;
        }

        public void setViewability(boolean isViewability) {
            this.viewability = isViewability;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
