package com.dx.mobile.captcha.org.apache.commons.text.translate;

public class JavaUnicodeEscaper extends UnicodeEscaper {
    public JavaUnicodeEscaper(int below, int above, boolean between) {
        super(below, above, between);
    }

    /**
     * Escapes code points outside the inclusive range from below to above.
     */
    public static JavaUnicodeEscaper outsideOf(int below, int above) {
        return new JavaUnicodeEscaper(below, above, false);
    }

    @Override
    public String toUtf16Escape(int i) {
        // Only reached for code points above 0xFFFF, where toChars returns two chars, so chars[1]
        // exists.
        char[] chars = Character.toChars(i);
        return "\\u" + CharSequenceTranslator.hex(chars[0]) + "\\u" + CharSequenceTranslator.hex(chars[1]);
    }
}
