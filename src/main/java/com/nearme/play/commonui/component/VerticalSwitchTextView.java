/*
 * Cycles a TextView through a list of texts. A runnable posted on the view slides the current text
 * up and out, sets the next one and slides it in from below, then posts itself again.
 * setTextContent replaces the list and index that the runnable uses, and the cycle runs only while
 * the view is attached and holds two or more texts.
 */
package com.nearme.play.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that shows its texts one after another, each sliding up in place of the one before.
 */
public class VerticalSwitchTextView extends TextView {

    private static final long SWITCH_INTERVAL = 3000L;
    private static final long SLIDE_DURATION = 300L;

    private final List<String> contents = new ArrayList<>();
    private int index;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            // With three texts the index goes 0, 1, 2, 0; the list is never empty here, because
            // the task is posted only for two or more texts and is removed before the list is
            // cleared.
            index = (index + 1) % contents.size();
            animate().translationY(-getHeight()).alpha(0f).setDuration(SLIDE_DURATION).withEndAction(() -> {
                setText(contents.get(index));
                setTranslationY(getHeight());
                animate().translationY(0f).alpha(1f).setDuration(SLIDE_DURATION).start();
            }).start();
            // Reposting at the start of each run keeps a 3000 ms step, far longer than the two 300
            // ms slides.
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public VerticalSwitchTextView(Context context) {
        super(context);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the first text now and switches to the next every few seconds while attached.
     */
    public void setTextContent(List<String> texts) {
        removeCallbacks(switchTask);
        contents.clear();
        if (texts != null) {
            contents.addAll(texts);
        }
        index = 0;
        setText(contents.isEmpty() ? null : contents.get(0));
        // While the view is detached, onAttachedToWindow posts the task instead, so the task is
        // never posted twice.
        if (contents.size() > 1 && isAttachedToWindow()) {
            postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contents.size() > 1) {
            postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switchTask);
        animate().cancel();
        super.onDetachedFromWindow();
    }
}
