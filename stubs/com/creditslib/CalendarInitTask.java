// Stand-in for the credits sign-in page's task run once its calendar is laid out (minified library name): shows the page from its top.
package com.creditslib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.uccreditlib.widget.HeadZoomScrollView;

public class CalendarInitTask implements Runnable {

    private final Activity activity;

    public CalendarInitTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HeadZoomScrollView scrollView = find(activity.getWindow().getDecorView());
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    private static HeadZoomScrollView find(View view) {
        if (view instanceof HeadZoomScrollView) {
            return (HeadZoomScrollView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HeadZoomScrollView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
