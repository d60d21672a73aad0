/*
 * A thin subclass of the uikit NearPageIndicator that exposes only its two- and three-argument XML
 * constructors and adds nothing else.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.indicator.NearPageIndicator;

public class QgPageIndicator extends NearPageIndicator {
    public QgPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QgPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
