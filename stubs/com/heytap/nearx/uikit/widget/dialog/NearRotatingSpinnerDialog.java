package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;

import com.heytap.nearx.theme1.com.color.support.b.a.b_2;

/**
 * Stand-in for the nearx uikit's NearRotatingSpinnerDialog: the same loading dialog (a spinner
 * beside a title) as the theme1 kit's loading dialog stand-in.
 */
public class NearRotatingSpinnerDialog extends b_2 {

    public NearRotatingSpinnerDialog(Context context) {
        super(context);
    }
}
