// Stand-in for the account SDK's input helper (scrambled name ActivityCleaner): the account field's input filter and an empty-list check.
package com.platform.usercenter.common.lib.util;

import android.text.InputFilter;

import java.util.Collection;

public class ActivityCleaner {

    /**
     * A filter that keeps white space out of an account name.
     */
    public static InputFilter getInputFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        };
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
