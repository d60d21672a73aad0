/*
 * Holds a read-only map from five Java control characters to their backslash escapes.
 */
package com.dx.mobile.captcha.org.apache.commons.text.translate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EntityArrays {
    public static final Map<CharSequence, CharSequence> JAVA_CTRL_CHARS_ESCAPE;

    static {
        HashMap hashMap = new HashMap();
        hashMap.put("\b", "\\b");
        hashMap.put("\n", "\\n");
        hashMap.put("\t", "\\t");
        hashMap.put("\f", "\\f");
        hashMap.put("\r", "\\r");
        // Made unmodifiable so no caller sharing this table can change it.
        JAVA_CTRL_CHARS_ESCAPE = Collections.unmodifiableMap(hashMap);
    }
}
