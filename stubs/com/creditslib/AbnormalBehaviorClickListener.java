// Stand-in for the credits sign-in page's "abnormal behaviour" dialog button (minified library name): closes the dialog.
package com.creditslib;

import android.app.Activity;
import android.content.DialogInterface;

public class AbnormalBehaviorClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public AbnormalBehaviorClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
