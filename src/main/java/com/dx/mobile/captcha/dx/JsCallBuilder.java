/*
 * Builds a javascript: URL that calls funcName with literal arguments, for example "f", 3 and null
 * give javascript:f("f",3,null).
 */
package com.dx.mobile.captcha.dx;

import com.dx.mobile.captcha.org.apache.commons.text.StringEscapeUtils;

import org.json.JSONObject;

/**
 * 构建jsCall
 */

public class JsCallBuilder {

    public static String buildJsCall(String funcName, Object... params) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(funcName);
        sb.append("(");

        for (int i = 0; i < params.length; ++i) {
            Object param = params[i];
            String value = null;
            if (null == param) {
                value = "null";
                sb.append(value);
            } else if (param instanceof String) {
                sb.append("\"");
                // Strings are escaped for ECMAScript, so quotes and control characters cannot
                // break out of the literal.
                sb.append(StringEscapeUtils.escapeEcmaScript((String) param));
                sb.append("\"");
            } else if (param instanceof JSONObject) {
                // A JSONObject's text is inserted as is, as an object literal.
                value = param.toString();
                sb.append(value);
            } else if (param instanceof Integer) {
                sb.append(((Integer) param).intValue());
            } else {
                // Any other type, such as Long or Boolean, throws.
                throw new RuntimeException("not support arg " + param);
            }

            // Commas go only between arguments; with no params the result is funcName().
            if (i < params.length - 1) {
                sb.append(",");
            }
        }
        sb.append(")");

        return sb.toString();
    }


}
