// Stand-in for the credits sign-in page's loading dialog cancel listener (minified library name): leaving the loading dialog leaves the page.
package com.creditslib;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final Activity activity;

    public DialogCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
