package com.nearme.play.view.component;

/**
 * Text helpers for handing strings to a page's JavaScript.
 */
public class Helper {

    /**
     * Escapes a string for a double-quoted JavaScript string: backslashes, quotes and line breaks.
     * For example, {@code a"b} becomes {@code a\"b}.
     */
    public static String escapeJson(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                default:
                    builder.append(c);
                    break;
            }
        }
        return builder.toString();
    }
}
