/*
 * Reports whether a string contains an emoji-like character by scanning its UTF-16 chars and
 * returning true at the first hit. A hit is one of three things: a surrogate pair whose code point
 * lies in 0x1D000–0x1F77F; a single char in one of several symbol ranges or a short list of listed
 * chars; or any char followed by the keycap combiner U+20E3.
 */
package app.utils;

/**
 * 表情符号检测工具。
 *
 * <p>
 * 说明：
 * 该类只负责判断文本中是否包含 Emoji。
 * </p>
 */
public class EmojiDetector {

    /**
     * A null text throws a NullPointerException; an empty string returns false.
     */
    public static boolean containsEmoji(String text) {
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            // A high surrogate is combined with the following char into a code point without
            // checking that it is a low surrogate. For example, D83D DE00 gives 0x3D·0x400 + 0x200
            // + 0x10000 = 0x1F600, which is in range. A high surrogate in the last position is
            // skipped.
            if (0xD800 <= c && c <= 0xDBFF) {
                if (i < text.length() - 1) {
                    int codePoint = ((c - 0xD800) * 0x400) + (text.charAt(i + 1) - 0xDC00) + 0x10000;
                    if (0x1D000 <= codePoint && codePoint <= 0x1F77F) {
                        return true;
                    }
                }
            } else if (0x2100 <= c && c <= 0x27FF && c != 0x263b) {
                return true;
            } else if (0x2B05 <= c && c <= 0x2b07) {
                return true;
            } else if (0x2934 <= c && c <= 0x2935) {
                return true;
            } else if (0x3297 <= c && c <= 0x3299) {
                return true;
            } else if (c == 0xa9 || c == 0xae || c == 0x303d || c == 0x3030 || c == 0x2b55 || c == 0x2b1c
                    || c == 0x2b1b || c == 0x2b50 || c == 0x231a) {
                return true;
            } else if (text.length() > 1 && i < text.length() - 1) {
                if (text.charAt(i + 1) == 0x20e3) {
                    return true;
                }
            }
        }
        return false;
    }

}
