/*
 * Holds shared input-validation patterns and decimal formats, a per-thread reusable StringBuilder,
 * and a clipboard helper. The clipboard helper picks the legacy or the current clipboard API by
 * SDK level and reaches the system service through AppContext.
 */
package app.util3;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class MiscUtils {

    /**
     * Created on the first getStringBuilder call, after which each thread keeps its own builder
     * inside it.
     */
    private static ThreadLocal<StringBuilder> stringBuilderCache;

    /**
     * Matches 2 to 12 characters, each an ASCII letter, a digit or a CJK ideograph in U+4E00 to
     * U+9FA5.
     */
    public static final Pattern nicknamePattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]{2,12}$");

    /**
     * Matches 6 to 16 characters, each a letter, a digit or an underscore.
     */
    public static final Pattern passwordPattern = Pattern.compile("^[a-zA-Z_\\d]{6,16}$");

    /**
     * Matches exactly eleven digits.
     */
    public static final Pattern phonePattern = Pattern.compile("^\\d{11}$");

    /**
     * Has no anchors, so matches() needs exactly 15 digits while find() accepts any text that
     * contains 15 consecutive digits.
     */
    public static final Pattern imeiPattern = Pattern.compile("\\d{15}");

    public static final Pattern namePattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]{1,20}$");

    /**
     * Always keeps one integer digit, so 0.5 formats as "0.5".
     */
    public static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");

    /**
     * Has no required integer digit, so 0.5 formats as ".5" while 12.34 formats as "12.3".
     */
    public static final DecimalFormat threeDigitFormat = new DecimalFormat("###.0");

    private static final Pattern accountPattern = Pattern.compile("^[a-zA-Z0-9_]{6,16}$");

    private static final Pattern alnumPattern = Pattern.compile("^[a-zA-Z0-9]+$");

    private static final Pattern nickPattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5_]{2,12}$");

    public static StringBuilder getStringBuilder() {
        if (null == stringBuilderCache) {
            stringBuilderCache = new ThreadLocal<StringBuilder>();
        }
        StringBuilder builder = stringBuilderCache.get();
        if (null == builder) {
            builder = new StringBuilder();
            stringBuilderCache.set(builder);
        }
        // The builder is cleared and the same object is handed out again on this thread, so a
        // caller must finish with its contents before anything on the same thread calls
        // getStringBuilder again.
        builder.delete(0, builder.length());
        return builder;
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(String text) {
        // Devices below Honeycomb only have the text-package ClipboardManager with setText.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) AppContext
                    .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) AppContext
                    .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is created with a null label.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));

        }
    }
}
