package com.nearme.play.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the chat and message texts, which may hold emoji. The emoji are drawn by the
 * system's emoji font: the emoji panel's own images go only on its keys, so whether the system
 * default is asked for changes nothing here.
 */
public class EmojiconTextView extends AppCompatTextView {
    private boolean useSystemDefault;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
