// Stand-in for the credits sign-in page's operations dialog button (minified library name): opens the dialog's link.
package com.creditslib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.uccreditlib.router.LinkDataCredit;

public class PositiveListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final LinkDataCredit link;

    public PositiveListener(Activity activity, LinkDataCredit link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (link == null || TextUtils.isEmpty(link.linkUrl) || activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.linkUrl)));
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens the link.
        }
    }
}
