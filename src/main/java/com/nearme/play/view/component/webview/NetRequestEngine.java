/*
 * Gives the web cache network access and a host whitelist check. requestSync fetches a url
 * synchronously through the secondary handler's engine with a network-only cache strategy, wraps
 * the bytes and headers into a WebResponse, and returns null on any failure. isInSafeHostWhiteList
 * tests a url's host against the keys of WebViewUtil's whitelist map, first by exact match and
 * then by patterns with a leading or trailing asterisk.
 */
package com.nearme.play.view.component.webview;

import android.text.TextUtils;

import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.Logger2;

import app.net.client.NetClient;

import app.webcache.NetEngine;
import app.webcache.WebResponse;

public class NetRequestEngine implements NetEngine {

    /**
     * Returns null when the response, its data or its headers are missing, or when reading them
     * throws IOException.
     */
    private WebResponse getWebViewData(NetworkResponse response) {
        WebResponse webResponse = null;
        try {
            if (response != null) {
                byte[] data = response.getData();
                Map<String, String> headers = response.headers();
                if (data != null && headers != null) {
                    webResponse = new WebResponse(data, headers);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return webResponse;
    }

    @Override
    public boolean isInSafeHostWhiteList(String url) {
        return isInSafeHostWhiteList(url, WebViewUtil.getWebWhiteList());
    }

    @Override
    public WebResponse requestSync(String url, Map<String, String> headers) {
        final Request request = new Request(url);
        request.setIgnoreCache(false);
        request.setCacheStrategy(CacheStrategy.FORCE_NETWORK);
        try {
            NetworkResponse response = null;
            // A BaseDALException from the blocking call is logged and turned into null, the same
            // result as an empty response.
            response = NetClient.getInstance().getSecondaryHandler().getEngine().execute(request);
            return getWebViewData(response);
        } catch (BaseDALException e) {
            Logger2.debug("NetWork", "getWebViewData BaseDALException");
            return null;
        }
    }

    /**
     * Requires a non-empty url that starts with http in any letter case, which also admits https;
     * only the map's keys are used. A URISyntaxException, or a null host reaching equals, is
     * caught and gives false.
     */
    private boolean isInSafeHostWhiteList(String url, Map<String, List<String>> hostNameMap) {
        if (TextUtils.isEmpty(url) || hostNameMap == null) {
            return false;
        }
        if (!url.regionMatches(true, 0, "http", 0, 4)) {
            return false;
        }
        try {
            URI uri = new URI(url);
            List<String> hostNames = new ArrayList<String>();
            for (Map.Entry<String, List<String>> entry : hostNameMap.entrySet()) {
                if (uri.getHost().equals(entry.getKey())) {
                    return true;
                }
                hostNames.add(entry.getKey());
            }
            return isInSafeHostWhiteList(uri, hostNames);
        } catch (Exception e) {
        }
        return false;
    }

    private boolean isInSafeHostWhiteList(URI uri, List<String> hostNames) {
        if (hostNames == null || hostNames.size() == 0) {
            return false;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String hostName : hostNames) {
            // leading / trailing "*" act as wildcards
            int prefixWildcard = hostName.startsWith("*") ? 1 : 0;
            int suffixWildcard = hostName.endsWith("*") ? 1 : 0;
            // A lone asterisk matches every host.
            if (hostName.length() == 1 && prefixWildcard != 0) {
                return true;
            }
            int end = suffixWildcard != 0 ? hostName.length() - 1 : hostName.length();
            String fixedPart = hostName.substring(prefixWildcard, end);
            int index = host.indexOf(fixedPart);
            // A match at index 0 always qualifies, while a match further in needs a leading
            // wildcard; only the first occurrence is checked. Example: pattern *.b.c on host a.b.c
            // gives the fixed part .b.c, found at index 1, and 1 + 4 equals the host length 5, so
            // the host matches.
            if (index >= 0 && (index == 0 ? true : prefixWildcard != 0)) {
                if (suffixWildcard != 0) {
                    return true;
                }
                if (index + fixedPart.length() == host.length()) {
                    return true;
                }
            }
        }
        return false;
    }
}
