/*
 * Treats null, empty and whitespace-only strings such as "  " as empty, because trim strips
 * surrounding spaces first.
 */
package app.text;

public class TextUtil {

    public static boolean isEmpty(String content) {
        return content == null || "".equals(content.trim());
    }
}
