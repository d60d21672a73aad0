package com.dx.mobile.captcha.org.apache.commons.text.translate;

import java.io.IOException;
import java.io.Writer;

class UnicodeEscaper extends CodePointTranslator {
    private final int above;
    private final int below;
    private final boolean between;

    public UnicodeEscaper(int below, int above, boolean between) {
        this.below = below;
        this.above = above;
        this.between = between;
    }

    public String toUtf16Escape(int i) {
        return "\\u" + CharSequenceTranslator.hex(i);
    }

    @Override
    public boolean translate(int i, Writer writer) throws IOException {
        // With between true, code points outside the range are left alone; with false, code points
        // inside it are left alone.
        if (this.between) {
            int lower = this.below;
            if (i < lower || i > this.above) {
                return false;
            }
        } else if (i >= this.below && i <= this.above) {
            return false;
        }
        if (i > 65535) {
            writer.write(toUtf16Escape(i));
        } else {
            writer.write("\\u");
            writer.write(CharSequenceTranslator.HEX_DIGITS[(i >> 12) & 15]);
            writer.write(CharSequenceTranslator.HEX_DIGITS[(i >> 8) & 15]);
            writer.write(CharSequenceTranslator.HEX_DIGITS[(i >> 4) & 15]);
            writer.write(CharSequenceTranslator.HEX_DIGITS[i & 15]);
        }
        return true;
    }
}
