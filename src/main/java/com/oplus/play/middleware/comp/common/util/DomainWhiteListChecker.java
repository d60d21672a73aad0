/*
 * Decides whether a URL uses http or https and has a host that equals, or is a subdomain of, an
 * entry in a given domain list; any parsing failure counts as not listed.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import log.Logger2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DomainWhiteListChecker {
    private static boolean matchesWhiteList(List<String> schemeList, String inputUrl, Collection<String> whiteList) throws URISyntaxException {
        boolean schemeMatches;
        if (TextUtils.isEmpty(inputUrl)) {
            return false;
        }
        if (schemeList != null) {
            schemeMatches = false;
            for (String scheme : schemeList) {
                // Case-insensitive prefix match. "http" already matches every "https" URL, and the
                // loop keeps going after a match.
                if (inputUrl.toLowerCase().startsWith(scheme.toLowerCase())) {
                    schemeMatches = true;
                }
            }
        } else {
            schemeMatches = false;
        }
        if (!schemeMatches) {
            return false;
        }
        // A URL with no host gives null here, so the endsWith call throws and isDomainInWhiteList
        // returns false.
        String inputDomain = new URI(inputUrl.trim()).getHost();
        for (String domain : whiteList) {
            // The leading dot matters: for entry "example.com", both "a.example.com" and
            // "example.com" match, but "myexample.com" does not.
            if (inputDomain.endsWith("." + domain) || inputDomain.equals(domain)) {
                Logger2.info("Domain_Checker", "inputDomain:" + inputDomain + "  is In WhiteList");
                return true;
            }
        }
        return false;
    }

    public static boolean isDomainInWhiteList(String inputUrl, Collection<String> whiteList) {
        ArrayList<String> schemeList = new ArrayList<>();
        schemeList.add("http");
        schemeList.add("https");
        try {
            return matchesWhiteList(schemeList, inputUrl, whiteList);
        } catch (Exception e) {
            return false;
        }
    }
}
