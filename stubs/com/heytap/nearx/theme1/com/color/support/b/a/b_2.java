package com.heytap.nearx.theme1.com.color.support.b.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the theme1 kit's loading dialog, under the short name its callers use: a spinner
 * beside a title.
 */
public class b_2 extends Dialog {
    private TextView titleView;
    private CharSequence title;

    public b_2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(getContext());
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(getContext()));
        titleView = new TextView(getContext());
        titleView.setPadding(padding / 2, 0, 0, 0);
        titleView.setText(title);
        content.addView(titleView);
        setContentView(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
