/*
 * A simple alert dialog whose onCreate, after the superclass setup, has its controller fill in the
 * image, then the message, then the buttons.
 */
package com.brivozo.dialog;

import android.content.Context;
import android.os.Bundle;

import com.heytap.nearx.theme1.com.color.support.dialog.app.NearSimpleAlertDialog;

import controller.NearImageController;

public class NearImageDialog extends NearSimpleAlertDialog {
    protected NearImageDialog(Context context) {
        super(context, 0, false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Field a must hold a NearImageController, or this cast throws ClassCastException.
        NearImageController t = (NearImageController) this.a;
        t.setupImage();
        t.setupMessage();
        t.setupButtons();
    }
}
