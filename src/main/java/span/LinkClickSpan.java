package span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text: drawn in the link colour without underline, and a tap runs the set action.
 */
public class LinkClickSpan extends ClickableSpan {
    private Runnable onLinkClick;

    public LinkClickSpan(Context context) {
    }

    public void setOnLinkClick(Runnable onLinkClick) {
        this.onLinkClick = onLinkClick;
    }

    @Override
    public void onClick(View widget) {
        if (onLinkClick != null) {
            onLinkClick.run();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
