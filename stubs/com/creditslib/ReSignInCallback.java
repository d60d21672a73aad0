// Stand-in for the credits sign-in page's handler of a new sign-in (minified library name): once the user is signed in again, the page is made anew, which loads its sign-in month.
package com.creditslib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ReSignInCallback extends Handler {

    private final Activity activity;

    public ReSignInCallback(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
