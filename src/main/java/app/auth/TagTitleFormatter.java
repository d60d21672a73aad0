package app.auth;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Titles of the activity and news rows: the row's tag (opening, activity, ...) before its title.
 */
public class TagTitleFormatter {

    /**
     * The tag is set in bold and the title follows it; a null title leaves the tag alone.
     */
    public static CharSequence formatTitleWithTag(Context context, String tag, String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tag);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (title != null) {
            builder.append(title);
        }
        return builder;
    }
}
