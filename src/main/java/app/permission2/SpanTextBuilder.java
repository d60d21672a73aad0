package app.permission2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

/**
 * Builds a dialog message whose link texts can be tapped: the link texts are put into the text's
 * placeholders, and the i-th link text calls the i-th listener.
 */
public class SpanTextBuilder {

    public interface SpanClickListener {
        void onSpanClick();
    }

    public static SpannableStringBuilder build(Context context, String text, List<String> linkTexts,
                                               List<SpanClickListener> listeners) {
        String message = String.format(text, linkTexts.toArray());
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        for (int i = 0; i < linkTexts.size() && i < listeners.size(); i++) {
            String link = linkTexts.get(i);
            int start = message.indexOf(link);
            if (start < 0) {
                continue;
            }
            final SpanClickListener listener = listeners.get(i);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onSpanClick();
                }
            }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
