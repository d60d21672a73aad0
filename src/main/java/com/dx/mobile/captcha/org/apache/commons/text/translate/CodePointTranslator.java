/*
 * Adapts a translator that works on one code point at a time to the CharSequenceTranslator
 * contract.
 */
package com.dx.mobile.captcha.org.apache.commons.text.translate;

import java.io.IOException;
import java.io.Writer;

abstract class CodePointTranslator extends CharSequenceTranslator {
    @Override
    public final int translate(CharSequence charSequence, int i, Writer writer) throws IOException {
        // Reports 1 char consumed when translated and 0 when not, even when the code point is a
        // surrogate pair.
        return translate(Character.codePointAt(charSequence, i), writer) ? 1 : 0;
    }

    public abstract boolean translate(int i, Writer writer) throws IOException;
}
