package com.dx.mobile.captcha.org.apache.commons.text;

// Stand-in for the captcha SDK's copy of commons-text's StringEscapeUtils: forwards to commons-lang3's.
public class StringEscapeUtils {

    @SuppressWarnings("deprecation")
    public static String escapeEcmaScript(String input) {
        return org.apache.commons.lang3.StringEscapeUtils.escapeEcmaScript(input);
    }
}
