// Stand-in for the credits SDK's RecoveryObserver: keeps the sign-in page's scroll position while the screen is stopped and puts it back when it starts again.
package com.heytap.uccreditlib.internal.observer;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.uccreditlib.widget.HeadZoomScrollView;

public class RecoveryObserver implements DefaultLifecycleObserver {

    private final Activity activity;
    private final HeadZoomScrollView scrollView;
    private int scrollY = -1;

    public RecoveryObserver(Activity activity, HeadZoomScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if (!activity.isFinishing()) {
            scrollY = scrollView.getScrollY();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (scrollY >= 0) {
            final int y = scrollY;
            scrollView.post(() -> scrollView.scrollTo(0, y));
            scrollY = -1;
        }
    }
}
