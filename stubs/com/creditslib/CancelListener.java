// Stand-in for the credits sign-in page's operations dialog cancel button (minified library name): closes the dialog.
package com.creditslib;

import android.app.Activity;
import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
